/*
 * Declares a binding type that holds direct references to the views of one layout: two top-bar
 * containers with their buttons, a banner area, a list with an empty-state view, and a bottom bar.
 * A subclass finds these views in the inflated tree and passes them to the protected constructor
 * in declaration order. The constructor stores each view once in a public final field. Callers
 * then read the fields directly instead of searching the tree by id. No bindable variables are
 * declared, so the view fields are everything this type offers.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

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

  /**
   * A second top-bar container, separate from normalTopBar; the next two fields are the text views
   * inside it.
   */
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

  /**
   * Parameters arrive in the same order as the fields. Same-typed views swapped in a call would
   * still compile but land in the wrong fields. _localFieldCount is passed up unchanged and tells
   * the base class how many observed fields to reserve.
   */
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
}
