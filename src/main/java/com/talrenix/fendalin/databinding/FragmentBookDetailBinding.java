/*
 * Abstract binding for the book-detail screen, exposing its views as public final fields. These
 * cover a scrolling body with intro, tags and a recommendation list, top and bottom bars with
 * their buttons and labels, and an empty-state view. The header is not a plain view but a nested
 * BookDetailHeaderLayoutBinding, so its own ten views are reached through it. Subclasses look up
 * every view and pass all of them, in declaration order, to the protected constructor. The
 * constructor forwards component, root and observed-field count to ViewDataBinding and stores each
 * argument.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final androidx.core.widget.NestedScrollView bookDetailScroll;

  /**
   * A child binding rather than a View; header views are read through it, as in
   * bookDetailHeader.headerTitle, and the subclass drives its invalidation and rebinding.
   */
  @NonNull
  public final BookDetailHeaderLayoutBinding bookDetailHeader;

  @NonNull
  public final android.widget.TextView bookDetailCopyright;

  @NonNull
  public final android.widget.TextView bookDetailIntro;

  @NonNull
  public final android.widget.TextView bookDetailIntroMore;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bookDetailTags;

  @NonNull
  public final android.widget.TextView bookDetailRecommendTitle;

  /**
   * Held only as View, like the top and bottom bars, favorite background and icon, and download;
   * callers needing TextView or ImageView methods must cast, and the cast depends on what the
   * layout declares.
   */
  @NonNull
  public final android.view.View bookDetailRecommendLine;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bookDetailRecommendList;

  @NonNull
  public final android.view.View bookDetailTopBar;

  @NonNull
  public final android.widget.TextView bookDetailTopTitle;

  @NonNull
  public final android.widget.ImageView bookDetailMore;

  @NonNull
  public final android.widget.ImageView bookDetailCatalog;

  @NonNull
  public final android.view.View bookDetailBottomBar;

  @NonNull
  public final android.view.View bookDetailFavoriteBg;

  @NonNull
  public final android.view.View bookDetailFavoriteIcon;

  @NonNull
  public final android.widget.TextView bookDetailStatus;

  @NonNull
  public final android.widget.TextView bookDetailChapterCount;

  @NonNull
  public final android.view.View bookDetailDownload;

  @NonNull
  public final android.widget.ImageView bookDetailBack;

  @NonNull
  public final android.widget.TextView bookDetailReadButton;

  /**
   * Comes from the shared base library's widget package rather than the Android framework.
   */
  @NonNull
  public final com.fendalin.baselibrary.widget.EmptyView bookDetailEmptyView;

  /**
   * Twenty-two view arguments follow the three base parameters; several neighbours share a type,
   * so a swapped pair still compiles but wires fields to the wrong views.
   */
  protected FragmentBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.core.widget.NestedScrollView bookDetailScroll, BookDetailHeaderLayoutBinding bookDetailHeader, android.widget.TextView bookDetailCopyright, android.widget.TextView bookDetailIntro, android.widget.TextView bookDetailIntroMore, androidx.recyclerview.widget.RecyclerView bookDetailTags, android.widget.TextView bookDetailRecommendTitle, android.view.View bookDetailRecommendLine, androidx.recyclerview.widget.RecyclerView bookDetailRecommendList, android.view.View bookDetailTopBar, android.widget.TextView bookDetailTopTitle, android.widget.ImageView bookDetailMore, android.widget.ImageView bookDetailCatalog, android.view.View bookDetailBottomBar, android.view.View bookDetailFavoriteBg, android.view.View bookDetailFavoriteIcon, android.widget.TextView bookDetailStatus, android.widget.TextView bookDetailChapterCount, android.view.View bookDetailDownload, android.widget.ImageView bookDetailBack, android.widget.TextView bookDetailReadButton, com.fendalin.baselibrary.widget.EmptyView bookDetailEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookDetailScroll = bookDetailScroll;
    this.bookDetailHeader = bookDetailHeader;
    this.bookDetailCopyright = bookDetailCopyright;
    this.bookDetailIntro = bookDetailIntro;
    this.bookDetailIntroMore = bookDetailIntroMore;
    this.bookDetailTags = bookDetailTags;
    this.bookDetailRecommendTitle = bookDetailRecommendTitle;
    this.bookDetailRecommendLine = bookDetailRecommendLine;
    this.bookDetailRecommendList = bookDetailRecommendList;
    this.bookDetailTopBar = bookDetailTopBar;
    this.bookDetailTopTitle = bookDetailTopTitle;
    this.bookDetailMore = bookDetailMore;
    this.bookDetailCatalog = bookDetailCatalog;
    this.bookDetailBottomBar = bookDetailBottomBar;
    this.bookDetailFavoriteBg = bookDetailFavoriteBg;
    this.bookDetailFavoriteIcon = bookDetailFavoriteIcon;
    this.bookDetailStatus = bookDetailStatus;
    this.bookDetailChapterCount = bookDetailChapterCount;
    this.bookDetailDownload = bookDetailDownload;
    this.bookDetailBack = bookDetailBack;
    this.bookDetailReadButton = bookDetailReadButton;
    this.bookDetailEmptyView = bookDetailEmptyView;
  }
}
