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

public abstract class LayoutSplashAdBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View ivBookBg;

  @NonNull
  public final android.widget.RelativeLayout rlAd;

  @NonNull
  public final android.widget.ImageView ivAd;

  @NonNull
  public final android.widget.RelativeLayout rlBookAd;

  @NonNull
  public final android.widget.ImageView ivBookCover;

  @NonNull
  public final android.widget.TextView tvBookDes;

  @NonNull
  public final android.widget.TextView tvSkip;

  protected LayoutSplashAdBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View ivBookBg, android.widget.RelativeLayout rlAd, android.widget.ImageView ivAd, android.widget.RelativeLayout rlBookAd, android.widget.ImageView ivBookCover, android.widget.TextView tvBookDes, android.widget.TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBookBg = ivBookBg;
    this.rlAd = rlAd;
    this.ivAd = ivAd;
    this.rlBookAd = rlBookAd;
    this.ivBookCover = ivBookCover;
    this.tvBookDes = tvBookDes;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static LayoutSplashAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSplashAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSplashAdBinding>inflateInternal(inflater, R.layout.layout_splash_ad, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSplashAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutSplashAdBinding>inflateInternal(inflater, R.layout.layout_splash_ad, null, false, component);
  }

  public static LayoutSplashAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSplashAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSplashAdBinding) bind(component, view, R.layout.layout_splash_ad);
  }
}
