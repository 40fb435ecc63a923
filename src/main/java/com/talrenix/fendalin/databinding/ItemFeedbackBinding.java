package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ItemFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatar;

  @NonNull
  public final android.widget.TextView nickname;

  @NonNull
  public final android.widget.TextView typeName;

  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final android.widget.TextView createTime;

  @NonNull
  public final android.widget.LinearLayout llNews;

  @NonNull
  public final android.widget.TextView tvNew;

  @NonNull
  public final android.view.View g;

  @NonNull
  public final android.view.View divider;

  /** The same view as {@link #avatar}; callers reach it under both names. */
  @NonNull
  public final android.widget.ImageView e;

  /** The same view as {@link #nickname}; callers reach it under both names. */
  @NonNull
  public final android.widget.TextView m;

  /** The same view as {@link #typeName}; callers reach it under both names. */
  @NonNull
  public final android.widget.TextView i;

  /** The same view as {@link #content}; callers reach it under both names. */
  @NonNull
  public final android.widget.TextView h;

  /** The same view as {@link #createTime}; callers reach it under both names. */
  @NonNull
  public final android.widget.TextView l;

  /** The same view as {@link #llNews}; callers reach it under both names. */
  @NonNull
  public final android.widget.LinearLayout j;

  /** The same view as {@link #tvNew}; callers reach it under both names. */
  @NonNull
  public final android.widget.TextView k;

  /** The same view as {@link #divider}; callers reach it under both names. */
  @NonNull
  public final android.view.View f;

  protected ItemFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatar, android.widget.TextView nickname, android.widget.TextView typeName, android.widget.TextView content, android.widget.TextView createTime, android.widget.LinearLayout llNews, android.widget.TextView tvNew, android.view.View g, android.view.View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nickname = nickname;
    this.typeName = typeName;
    this.content = content;
    this.createTime = createTime;
    this.llNews = llNews;
    this.tvNew = tvNew;
    this.g = g;
    this.divider = divider;
    this.e = avatar;
    this.m = nickname;
    this.i = typeName;
    this.h = content;
    this.l = createTime;
    this.j = llNews;
    this.k = tvNew;
    this.f = divider;
  }
}
