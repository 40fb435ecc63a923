/*
 * Exposes one FrameLayout, container, as a public final field set once by the protected
 * constructor, which forwards the other arguments to ViewDataBinding.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ModuleActivityUserWalletRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  protected ModuleActivityUserWalletRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
