/*
 * Abstract binding exposing a close ImageView and an intro TextView. Subclasses pass both, close
 * view first, to the constructor, which also forwards component, root and observed-field count to
 * ViewDataBinding.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentBookIntroBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeView;

  @NonNull
  public final android.widget.TextView tvIntro;

  protected FragmentBookIntroBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeView, android.widget.TextView tvIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.tvIntro = tvIntro;
  }
}
