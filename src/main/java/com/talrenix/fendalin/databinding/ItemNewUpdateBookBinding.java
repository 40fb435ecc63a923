package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ItemNewUpdateBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView f;

  @NonNull
  public final android.widget.TextView d;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView i;

  @NonNull
  public final com.talrenix.fendalin.view.widget.BookTypeView e;

  protected ItemNewUpdateBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView f, android.widget.TextView d, android.widget.TextView k, android.widget.TextView j, android.widget.TextView i, com.talrenix.fendalin.view.widget.BookTypeView e) {
    super(_bindingComponent, _root, _localFieldCount);
    this.f = f;
    this.d = d;
    this.k = k;
    this.j = j;
    this.i = i;
    this.e = e;
  }
}
