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

public abstract class FragmentRecommendBookInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final android.widget.TextView tvBookName;

  @NonNull
  public final android.widget.TextView tvChapterTitle;

  @NonNull
  public final android.widget.TextView tvChapterContent;

  protected FragmentRecommendBookInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollView, android.widget.TextView tvBookName, android.widget.TextView tvChapterTitle, android.widget.TextView tvChapterContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.scrollView = scrollView;
    this.tvBookName = tvBookName;
    this.tvChapterTitle = tvChapterTitle;
    this.tvChapterContent = tvChapterContent;
  }

  @NonNull
  public static FragmentRecommendBookInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecommendBookInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecommendBookInfoBinding>inflateInternal(inflater, R.layout.fragment_recommend_book_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecommendBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecommendBookInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecommendBookInfoBinding>inflateInternal(inflater, R.layout.fragment_recommend_book_info, null, false, component);
  }

  public static FragmentRecommendBookInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecommendBookInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecommendBookInfoBinding) bind(component, view, R.layout.fragment_recommend_book_info);
  }
}
