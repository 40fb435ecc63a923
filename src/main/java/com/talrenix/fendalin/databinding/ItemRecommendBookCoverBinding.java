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

public abstract class ItemRecommendBookCoverBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final com.talrenix.fendalin.view.widget.BookTypeView bookTypeView;

  protected ItemRecommendBookCoverBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, com.talrenix.fendalin.view.widget.BookTypeView bookTypeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.bookTypeView = bookTypeView;
  }

  @NonNull
  public static ItemRecommendBookCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendBookCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendBookCoverBinding>inflateInternal(inflater, R.layout.item_recommend_book_cover, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendBookCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendBookCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendBookCoverBinding>inflateInternal(inflater, R.layout.item_recommend_book_cover, null, false, component);
  }

  public static ItemRecommendBookCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendBookCoverBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecommendBookCoverBinding) bind(component, view, R.layout.item_recommend_book_cover);
  }
}
