/*
 * Declares typed view references for a layout that combines a search row, a reward image, a
 * language row, a content area with a MagicIndicator and a ViewPager, and an ErrorView. A subclass
 * locates the views and passes them to the protected constructor. The constructor stores each view
 * once in a public final field. No bindable variables are declared, so callers work with the views
 * directly.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentDiscoverBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout searchLayout;

  @NonNull
  public final android.widget.TextView searchHint;

  @NonNull
  public final android.widget.ImageView rewardButton;

  @NonNull
  public final android.widget.LinearLayout languageLayout;

  @NonNull
  public final android.widget.TextView languageText;

  @NonNull
  public final android.widget.ImageView languageButton;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  /**
   * Tab indicator from the MagicIndicator library; nothing in this class links it to viewPager.
   */
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final com.talrenix.fendalin.view.widget.ErrorView errorView;

  /**
   * The parameter order must match the subclass call exactly. Every argument is a view, so
   * swapping two views of the same type would compile and still bind the wrong view.
   */
  protected FragmentDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout searchLayout, android.widget.TextView searchHint, android.widget.ImageView rewardButton, android.widget.LinearLayout languageLayout, android.widget.TextView languageText, android.widget.ImageView languageButton, android.widget.LinearLayout contentLayout, net.lucode.hackware.magicindicator.MagicIndicator magicIndicator, androidx.viewpager.widget.ViewPager viewPager, com.talrenix.fendalin.view.widget.ErrorView errorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchLayout = searchLayout;
    this.searchHint = searchHint;
    this.rewardButton = rewardButton;
    this.languageLayout = languageLayout;
    this.languageText = languageText;
    this.languageButton = languageButton;
    this.contentLayout = contentLayout;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.errorView = errorView;
  }
}
