/*
 * Holds fixed integer identifiers for the layout's custom attributes; each value reappears as an
 * entry in one of the arrays in R$styleable.
 */
package com.donkingliang.consecutivescroller;

public final class R$attr {
  public static final int adjustHeightOffset = 2130968616;

  public static final int autoAdjustHeightAtBottomView = 2130968643;

  public static final int disableChildHorizontalScroll = 2130968925;

  public static final int isPermanent = 2130969114;

  public static final int layout_align = 2130969174;

  public static final int layout_isConsecutive = 2130969241;

  public static final int layout_isNestedScroll = 2130969242;

  public static final int layout_isSink = 2130969243;

  public static final int layout_isSticky = 2130969244;

  public static final int layout_isTriggerScroll = 2130969245;

  public static final int layout_scrollChild = 2130969254;

  public static final int stickyOffset = 2130969680;

  /**
   * The private constructor blocks instantiation, so only the static constants are used.
   */
  private R$attr() {}
}
