package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final androidx.core.widget.NestedScrollView w;

  @NonNull
  public final BookDetailHeaderLayoutBinding p;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView o;

  @NonNull
  public final android.widget.TextView z;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView v;

  @NonNull
  public final android.widget.TextView C;

  @NonNull
  public final android.view.View r;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView u;

  @NonNull
  public final android.view.View q;

  @NonNull
  public final android.widget.TextView y;

  @NonNull
  public final android.widget.ImageView l;

  @NonNull
  public final android.widget.ImageView t;

  @NonNull
  public final android.view.View h;

  @NonNull
  public final android.view.View e;

  @NonNull
  public final android.view.View f;

  @NonNull
  public final android.widget.TextView B;

  @NonNull
  public final android.widget.TextView A;

  @NonNull
  public final android.view.View j;

  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final android.widget.TextView m;

  @NonNull
  public final com.fendalin.baselibrary.widget.EmptyView n;

  protected FragmentBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.core.widget.NestedScrollView w, BookDetailHeaderLayoutBinding p, android.widget.TextView g, android.widget.TextView o, android.widget.TextView z, androidx.recyclerview.widget.RecyclerView v, android.widget.TextView C, android.view.View r, androidx.recyclerview.widget.RecyclerView u, android.view.View q, android.widget.TextView y, android.widget.ImageView l, android.widget.ImageView t, android.view.View h, android.view.View e, android.view.View f, android.widget.TextView B, android.widget.TextView A, android.view.View j, android.widget.ImageView d, android.widget.TextView m, com.fendalin.baselibrary.widget.EmptyView n) {
    super(_bindingComponent, _root, _localFieldCount);
    this.w = w;
    this.p = p;
    this.g = g;
    this.o = o;
    this.z = z;
    this.v = v;
    this.C = C;
    this.r = r;
    this.u = u;
    this.q = q;
    this.y = y;
    this.l = l;
    this.t = t;
    this.h = h;
    this.e = e;
    this.f = f;
    this.B = B;
    this.A = A;
    this.j = j;
    this.d = d;
    this.m = m;
    this.n = n;
  }
}
