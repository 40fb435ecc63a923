/*
 * Holds the five views of a card layout (two ImageViews and three TextViews) as public final
 * fields that callers read directly; a subclass supplies the views through the protected
 * constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class LayoutLatestReadBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView chapter;

  @NonNull
  public final android.widget.TextView resume;

  @NonNull
  public final android.widget.ImageView close;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the view arguments are stored in the
   * order given, so callers must pass them in field order.
   */
  protected LayoutLatestReadBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView cover, android.widget.TextView title, android.widget.TextView chapter, android.widget.TextView resume, android.widget.ImageView close) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.title = title;
    this.chapter = chapter;
    this.resume = resume;
    this.close = close;
  }
}
