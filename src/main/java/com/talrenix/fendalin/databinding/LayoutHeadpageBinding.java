package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class LayoutHeadpageBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are reachable through this field.
   */
  @NonNull
  public final android.view.View headerBackground;

  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView bookInfoText;

  /**
   * A container whose children include the count and label TextViews declared just below.
   */
  @NonNull
  public final android.widget.LinearLayout statsLayout;

  @NonNull
  public final android.widget.TextView viewsCountText;

  @NonNull
  public final android.widget.TextView viewsLabel;

  @NonNull
  public final android.widget.TextView wordsCountText;

  @NonNull
  public final android.widget.TextView wordsLabel;

  /**
   * Starts the rating group: a title, an icon, a value text and a label, which map to slots 10 to
   * 13 in the subclass.
   */
  @NonNull
  public final android.widget.TextView ratingTitle;

  @NonNull
  public final android.widget.ImageView ratingIcon;

  @NonNull
  public final android.widget.TextView ratingText;

  @NonNull
  public final android.widget.TextView ratingLabel;

  /**
   * The favorite group is a LinearLayout with its own icon and text, filled from slots 14 to 16.
   */
  @NonNull
  public final android.widget.LinearLayout favoriteLayout;

  @NonNull
  public final android.widget.ImageView favoriteIcon;

  @NonNull
  public final android.widget.TextView favoriteText;

  @NonNull
  public final android.widget.LinearLayout detailLayout;

  /**
   * A RecyclerView and a FlowLayout are both exposed for tags, and the caller decides which one to
   * fill.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView tagRecyclerView;

  @NonNull
  public final com.talrenix.fendalin.view.widget.FlowLayout tagFlowLayout;

  /**
   * Filled from the view with id headpage_tag_text, not tag_text.
   */
  @NonNull
  public final android.widget.TextView tagText;

  @NonNull
  public final android.widget.TextView introText;

  /**
   * An ImageView exposed separately from introText so a caller can attach its own click handling.
   */
  @NonNull
  public final android.widget.ImageView introMoreButton;

  /**
   * A FrameLayout left for callers to add content into at runtime.
   */
  @NonNull
  public final android.widget.FrameLayout contentFrame;

  @NonNull
  public final android.widget.LinearLayout copyrightLayout;

  @NonNull
  public final android.widget.TextView copyrightText;

  @NonNull
  public final android.widget.TextView feedbackText;

  /**
   * The bottom bar holds the page-mode icon and text declared next.
   */
  @NonNull
  public final android.widget.LinearLayout bottomBar;

  @NonNull
  public final android.widget.ImageView pageModeIcon;

  @NonNull
  public final android.widget.TextView pageModeText;

  protected LayoutHeadpageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View headerBackground, android.widget.ImageView coverImage, android.widget.TextView titleText, android.widget.TextView bookInfoText, android.widget.LinearLayout statsLayout, android.widget.TextView viewsCountText, android.widget.TextView viewsLabel, android.widget.TextView wordsCountText, android.widget.TextView wordsLabel, android.widget.TextView ratingTitle, android.widget.ImageView ratingIcon, android.widget.TextView ratingText, android.widget.TextView ratingLabel, android.widget.LinearLayout favoriteLayout, android.widget.ImageView favoriteIcon, android.widget.TextView favoriteText, android.widget.LinearLayout detailLayout, androidx.recyclerview.widget.RecyclerView tagRecyclerView, com.talrenix.fendalin.view.widget.FlowLayout tagFlowLayout, android.widget.TextView tagText, android.widget.TextView introText, android.widget.ImageView introMoreButton, android.widget.FrameLayout contentFrame, android.widget.LinearLayout copyrightLayout, android.widget.TextView copyrightText, android.widget.TextView feedbackText, android.widget.LinearLayout bottomBar, android.widget.ImageView pageModeIcon, android.widget.TextView pageModeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBackground = headerBackground;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.bookInfoText = bookInfoText;
    this.statsLayout = statsLayout;
    this.viewsCountText = viewsCountText;
    this.viewsLabel = viewsLabel;
    this.wordsCountText = wordsCountText;
    this.wordsLabel = wordsLabel;
    this.ratingTitle = ratingTitle;
    this.ratingIcon = ratingIcon;
    this.ratingText = ratingText;
    this.ratingLabel = ratingLabel;
    this.favoriteLayout = favoriteLayout;
    this.favoriteIcon = favoriteIcon;
    this.favoriteText = favoriteText;
    this.detailLayout = detailLayout;
    this.tagRecyclerView = tagRecyclerView;
    this.tagFlowLayout = tagFlowLayout;
    this.tagText = tagText;
    this.introText = introText;
    this.introMoreButton = introMoreButton;
    this.contentFrame = contentFrame;
    this.copyrightLayout = copyrightLayout;
    this.copyrightText = copyrightText;
    this.feedbackText = feedbackText;
    this.bottomBar = bottomBar;
    this.pageModeIcon = pageModeIcon;
    this.pageModeText = pageModeText;
  }
}
