/*
 * Exposes the views of a restore tip dialog as final fields: a close icon, title, content text, a
 * verification tip and a confirm text view. They are set once by the subclass constructor from
 * views found by ID, with no other state.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentRestoreTipBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView verifyTip;

  /**
   * Although named as a button, this field is a TextView, and the subclass casts slot 5 to
   * TextView to match.
   */
  @NonNull
  public final android.widget.TextView btnConfirm;

  /**
   * Arguments follow the subclass's bindings slots 1 to 5 in order. The four TextViews could be
   * swapped without any cast error, so the order matters.
   */
  protected FragmentRestoreTipBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvTitle, android.widget.TextView tvContent, android.widget.TextView verifyTip, android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.verifyTip = verifyTip;
    this.btnConfirm = btnConfirm;
  }
}
