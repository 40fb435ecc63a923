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

public abstract class FragmentRecommendBookBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDot;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvBookName;

  @NonNull
  public final com.talrenix.fendalin.view.widget.TouchRecyclerView rvBook;

  @NonNull
  public final android.widget.TextView tvRead;

  protected FragmentRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.TextView tvTitle, android.widget.ImageView ivClose, androidx.viewpager2.widget.ViewPager2 viewPager, androidx.recyclerview.widget.RecyclerView rvDot, android.widget.ImageView ivCover, android.widget.TextView tvBookName, com.talrenix.fendalin.view.widget.TouchRecyclerView rvBook, android.widget.TextView tvRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.viewPager = viewPager;
    this.rvDot = rvDot;
    this.ivCover = ivCover;
    this.tvBookName = tvBookName;
    this.rvBook = rvBook;
    this.tvRead = tvRead;
  }

  @NonNull
  public static FragmentRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecommendBookBinding>inflateInternal(inflater, R.layout.fragment_recommend_book, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecommendBookBinding>inflateInternal(inflater, R.layout.fragment_recommend_book, null, false, component);
  }

  public static FragmentRecommendBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecommendBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecommendBookBinding) bind(component, view, R.layout.fragment_recommend_book);
  }
}
