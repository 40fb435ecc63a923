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

public abstract class FragmentBookIntroBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeView;

  @NonNull
  public final android.widget.TextView tvIntro;

  protected FragmentBookIntroBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeView, android.widget.TextView tvIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.tvIntro = tvIntro;
  }

  @NonNull
  public static FragmentBookIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookIntroBinding>inflateInternal(inflater, R.layout.fragment_book_intro, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBookIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookIntroBinding>inflateInternal(inflater, R.layout.fragment_book_intro, null, false, component);
  }

  public static FragmentBookIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookIntroBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBookIntroBinding) bind(component, view, R.layout.fragment_book_intro);
  }
}
