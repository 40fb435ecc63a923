package com.talrenix.fendalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;
import com.talrenix.fendalin.R;

public abstract class ItemBookEndRecommendCoverBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final com.talrenix.fendalin.view.widget.MarketingTagView marketingTagView;

  @NonNull
  public final com.talrenix.fendalin.view.widget.BookTypeView d;

  /** The same view as {@link #ivCover}; callers reach it under both names. */
  @NonNull
  public final android.widget.ImageView e;

  protected ItemBookEndRecommendCoverBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, com.talrenix.fendalin.view.widget.MarketingTagView marketingTagView, com.talrenix.fendalin.view.widget.BookTypeView d) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.marketingTagView = marketingTagView;
    this.d = d;
    this.e = ivCover;
  }

  @NonNull
  public static ItemBookEndRecommendCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookEndRecommendCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookEndRecommendCoverBinding>inflateInternal(inflater, R.layout.item_book_end_recommend_cover, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookEndRecommendCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookEndRecommendCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBookEndRecommendCoverBinding>inflateInternal(inflater, R.layout.item_book_end_recommend_cover, null, false, component);
  }

  public static ItemBookEndRecommendCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookEndRecommendCoverBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookEndRecommendCoverBinding) bind(component, view, R.layout.item_book_end_recommend_cover);
  }
}
