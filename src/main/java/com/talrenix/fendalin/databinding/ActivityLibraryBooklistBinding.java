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

public abstract class ActivityLibraryBooklistBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout booklistContainer;

  protected ActivityLibraryBooklistBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout booklistContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklistContainer = booklistContainer;
  }

  @NonNull
  public static ActivityLibraryBooklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLibraryBooklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLibraryBooklistBinding>inflateInternal(inflater, R.layout.activity_library_booklist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLibraryBooklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLibraryBooklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLibraryBooklistBinding>inflateInternal(inflater, R.layout.activity_library_booklist, null, false, component);
  }

  public static ActivityLibraryBooklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLibraryBooklistBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLibraryBooklistBinding) bind(component, view, R.layout.activity_library_booklist);
  }
}
