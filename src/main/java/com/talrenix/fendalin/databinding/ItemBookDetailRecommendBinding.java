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

public abstract class ItemBookDetailRecommendBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.TextView title;

  @Bindable
  protected com.github.landerix.database.table.BookInfo mBookInfo;

  public abstract void setBookInfo(@Nullable com.github.landerix.database.table.BookInfo bookInfo);

  @Nullable
  public com.github.landerix.database.table.BookInfo getBookInfo() {
    return mBookInfo;
  }

  protected ItemBookDetailRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView cover, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.title = title;
  }

  @NonNull
  public static ItemBookDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookDetailRecommendBinding>inflateInternal(inflater, R.layout.item_book_detail_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookDetailRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookDetailRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBookDetailRecommendBinding>inflateInternal(inflater, R.layout.item_book_detail_recommend, null, false, component);
  }

  public static ItemBookDetailRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookDetailRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookDetailRecommendBinding) bind(component, view, R.layout.item_book_detail_recommend);
  }
}
