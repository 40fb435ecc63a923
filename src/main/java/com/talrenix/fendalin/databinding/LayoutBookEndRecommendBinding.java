package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class LayoutBookEndRecommendBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView l;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.view.View j;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView i;

  @NonNull
  public final android.widget.ImageView h;

  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView f;

  protected LayoutBookEndRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView l, android.widget.TextView k, android.view.View j, android.widget.TextView g, android.widget.TextView i, android.widget.ImageView h, android.widget.ImageView d, androidx.recyclerview.widget.RecyclerView f) {
    super(_bindingComponent, _root, _localFieldCount);
    this.l = l;
    this.k = k;
    this.j = j;
    this.g = g;
    this.i = i;
    this.h = h;
    this.d = d;
    this.f = f;
  }
}
