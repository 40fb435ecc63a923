/*
 * Exposes seven views of a layout as public final fields: two RelativeLayout groups, their image
 * and text children, and one plain View. A subclass maps the views and passes them to the
 * protected constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class LayoutSplashAdBinding extends ViewDataBinding {
  /**
   * ivBookBg is held as a plain View, not as an ImageView.
   */
  @NonNull
  public final android.view.View ivBookBg;

  @NonNull
  public final android.widget.RelativeLayout rlAd;

  @NonNull
  public final android.widget.ImageView ivAd;

  @NonNull
  public final android.widget.RelativeLayout rlBookAd;

  @NonNull
  public final android.widget.ImageView ivBookCover;

  @NonNull
  public final android.widget.TextView tvBookDes;

  @NonNull
  public final android.widget.TextView tvSkip;

  /**
   * The arguments are stored in order without checks, so a subclass must pass them in
   * field-declaration order with matching types.
   */
  protected LayoutSplashAdBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View ivBookBg, android.widget.RelativeLayout rlAd, android.widget.ImageView ivAd, android.widget.RelativeLayout rlBookAd, android.widget.ImageView ivBookCover, android.widget.TextView tvBookDes, android.widget.TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBookBg = ivBookBg;
    this.rlAd = rlAd;
    this.ivAd = ivAd;
    this.rlBookAd = rlBookAd;
    this.ivBookCover = ivBookCover;
    this.tvBookDes = tvBookDes;
    this.tvSkip = tvSkip;
  }
}
