package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class LayoutBookTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView d;

  @NonNull
  public final android.widget.TextView e;

  protected LayoutBookTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView d, android.widget.TextView e) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.e = e;
  }
}
