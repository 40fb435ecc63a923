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

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout frameLayout;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.ImageView mainImage;

  @NonNull
  public final android.widget.TextView mainText;

  @NonNull
  public final LayoutLatestReadBookBinding historyLayout;

  @NonNull
  public final com.talrenix.fendalin.view.widget.FloatView floatView;

  @NonNull
  public final android.widget.LinearLayout tabBar;

  @NonNull
  public final com.talrenix.fendalin.view.widget.ToolBar mainTab0;

  @NonNull
  public final com.talrenix.fendalin.view.widget.ToolBar mainTab1;

  @NonNull
  public final com.talrenix.fendalin.view.widget.ToolBar mainTab2;

  @NonNull
  public final com.talrenix.fendalin.view.widget.ToolBar mainTab3;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout frameLayout, android.widget.FrameLayout fragmentContainer, android.widget.LinearLayout contentLayout, android.widget.ImageView mainImage, android.widget.TextView mainText, LayoutLatestReadBookBinding historyLayout, com.talrenix.fendalin.view.widget.FloatView floatView, android.widget.LinearLayout tabBar, com.talrenix.fendalin.view.widget.ToolBar mainTab0, com.talrenix.fendalin.view.widget.ToolBar mainTab1, com.talrenix.fendalin.view.widget.ToolBar mainTab2, com.talrenix.fendalin.view.widget.ToolBar mainTab3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
    this.mainImage = mainImage;
    this.mainText = mainText;
    this.historyLayout = historyLayout;
    this.floatView = floatView;
    this.tabBar = tabBar;
    this.mainTab0 = mainTab0;
    this.mainTab1 = mainTab1;
    this.mainTab2 = mainTab2;
    this.mainTab3 = mainTab3;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding) bind(component, view, R.layout.activity_main);
  }
}
