/*
 * Groups attribute identifiers into two arrays, one for the container and one for child layout
 * parameters, with index constants giving each attribute's position.
 */
package com.donkingliang.consecutivescroller;

public final class R$styleable {
  public static final int ConsecutiveScrollerLayout_Layout_layout_align = 0;

  public static final int ConsecutiveScrollerLayout_Layout_layout_isConsecutive = 1;

  public static final int ConsecutiveScrollerLayout_Layout_layout_isNestedScroll = 2;

  public static final int ConsecutiveScrollerLayout_Layout_layout_isSink = 3;

  public static final int ConsecutiveScrollerLayout_Layout_layout_isSticky = 4;

  public static final int ConsecutiveScrollerLayout_Layout_layout_isTriggerScroll = 5;

  public static final int ConsecutiveScrollerLayout_Layout_layout_scrollChild = 6;

  /**
   * These indices restart at 0 because they address the separate ConsecutiveScrollerLayout array;
   * isPermanent = 3 selects its fourth entry, 2130969114, equal to R$attr.isPermanent.
   */
  public static final int ConsecutiveScrollerLayout_adjustHeightOffset = 0;

  public static final int ConsecutiveScrollerLayout_autoAdjustHeightAtBottomView = 1;

  public static final int ConsecutiveScrollerLayout_disableChildHorizontalScroll = 2;

  public static final int ConsecutiveScrollerLayout_isPermanent = 3;

  public static final int ConsecutiveScrollerLayout_stickyOffset = 4;

  public static final int[] ConsecutiveScrollerLayout = new int[] {
      2130968616,
      2130968643,
      2130968925,
      2130969114,
      2130969680
    };

  /**
   * Entry order must match the layout_ index constants above, e.g. layout_isSink = 3 selects
   * 2130969243; reordering without updating them makes each index read another attribute.
   */
  public static final int[] ConsecutiveScrollerLayout_Layout = new int[] {
      2130969174,
      2130969241,
      2130969242,
      2130969243,
      2130969244,
      2130969245,
      2130969254
    };

  private R$styleable() {}
}
