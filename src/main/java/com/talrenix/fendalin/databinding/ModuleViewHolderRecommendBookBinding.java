package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ModuleViewHolderRecommendBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView f;

  protected ModuleViewHolderRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView d, android.widget.TextView g, android.widget.TextView f) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.g = g;
    this.f = f;
  }
}
