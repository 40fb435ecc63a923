package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class BookDetailHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView f;

  @NonNull
  public final android.widget.ImageView e;

  @NonNull
  public final android.widget.TextView o;

  @NonNull
  public final android.widget.ImageView g;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView t;

  @NonNull
  public final android.widget.TextView r;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.widget.TextView m;

  @NonNull
  public final android.widget.TextView p;

  protected BookDetailHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView f, android.widget.ImageView e, android.widget.TextView o, android.widget.ImageView g, android.widget.TextView j, android.widget.TextView t, android.widget.TextView r, android.widget.TextView k, android.widget.TextView m, android.widget.TextView p) {
    super(_bindingComponent, _root, _localFieldCount);
    this.f = f;
    this.e = e;
    this.o = o;
    this.g = g;
    this.j = j;
    this.t = t;
    this.r = r;
    this.k = k;
    this.m = m;
    this.p = p;
  }
}
