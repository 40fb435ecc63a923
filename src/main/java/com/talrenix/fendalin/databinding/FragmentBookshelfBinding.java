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

public abstract class FragmentBookshelfBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout normalTopBar;

  @NonNull
  public final android.widget.ImageView searchButton;

  @NonNull
  public final android.widget.ImageView historyButton;

  @NonNull
  public final android.widget.ImageView rewardButton;

  @NonNull
  public final android.widget.ImageView editButton;

  @NonNull
  public final android.widget.LinearLayout editTopBar;

  @NonNull
  public final android.widget.TextView selectAllButton;

  @NonNull
  public final android.widget.TextView cancelEditButton;

  @NonNull
  public final android.widget.RelativeLayout rlBanner;

  @NonNull
  public final com.talrenix.fendalin.view.widget.BannerView bannerView;

  @NonNull
  public final android.widget.ImageView closeBannerButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.fendalin.baselibrary.widget.EmptyView emptyView;

  @NonNull
  public final android.widget.TextView goToStoreButton;

  @NonNull
  public final android.widget.LinearLayout editBottomBar;

  @NonNull
  public final android.widget.TextView deleteButton;

  protected FragmentBookshelfBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout normalTopBar, android.widget.ImageView searchButton, android.widget.ImageView historyButton, android.widget.ImageView rewardButton, android.widget.ImageView editButton, android.widget.LinearLayout editTopBar, android.widget.TextView selectAllButton, android.widget.TextView cancelEditButton, android.widget.RelativeLayout rlBanner, com.talrenix.fendalin.view.widget.BannerView bannerView, android.widget.ImageView closeBannerButton, androidx.recyclerview.widget.RecyclerView recyclerView, com.fendalin.baselibrary.widget.EmptyView emptyView, android.widget.TextView goToStoreButton, android.widget.LinearLayout editBottomBar, android.widget.TextView deleteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.normalTopBar = normalTopBar;
    this.searchButton = searchButton;
    this.historyButton = historyButton;
    this.rewardButton = rewardButton;
    this.editButton = editButton;
    this.editTopBar = editTopBar;
    this.selectAllButton = selectAllButton;
    this.cancelEditButton = cancelEditButton;
    this.rlBanner = rlBanner;
    this.bannerView = bannerView;
    this.closeBannerButton = closeBannerButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.goToStoreButton = goToStoreButton;
    this.editBottomBar = editBottomBar;
    this.deleteButton = deleteButton;
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookshelfBinding>inflateInternal(inflater, R.layout.fragment_bookshelf, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookshelfBinding>inflateInternal(inflater, R.layout.fragment_bookshelf, null, false, component);
  }

  public static FragmentBookshelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookshelfBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBookshelfBinding) bind(component, view, R.layout.fragment_bookshelf);
  }
}
