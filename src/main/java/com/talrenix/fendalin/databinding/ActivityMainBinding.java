/*
 * Exposes twelve handles for one layout: frames and linear layouts, an image and a text view, four
 * ToolBar widgets, a FloatView, and an included layout's binding in place of its view. The
 * protected constructor stores each once in the declared order, so a subclass must pass its
 * arguments to match that order.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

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

  /**
   * This is a nested binding rather than a view. The included layout's views are reached through
   * its own fields.
   */
  @NonNull
  public final LayoutLatestReadBookBinding historyLayout;

  /**
   * FloatView and ToolBar are widget classes from the app. The binding only holds references to
   * them and calls nothing on them.
   */
  @NonNull
  public final com.talrenix.fendalin.view.widget.FloatView floatView;

  @NonNull
  public final android.widget.LinearLayout tabBar;

  /**
   * The four tab widgets share one type and differ only by index 0 to 3, matching the ids
   * main_tab0 to main_tab3.
   */
  @NonNull
  public final com.talrenix.fendalin.view.widget.ToolBar mainTab0;

  @NonNull
  public final com.talrenix.fendalin.view.widget.ToolBar mainTab1;

  @NonNull
  public final com.talrenix.fendalin.view.widget.ToolBar mainTab2;

  @NonNull
  public final com.talrenix.fendalin.view.widget.ToolBar mainTab3;

  /**
   * Every argument is assigned by position. Swapping two arguments of the same type still compiles
   * but swaps the fields.
   */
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
}
