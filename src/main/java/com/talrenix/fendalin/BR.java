package com.talrenix.fendalin;

/**
 * The data-binding variable ids of the app module, as the data-binding compiler numbers them
 * (alphabetically after _all); DataBinderMapperImpl's InnerBrLookup names the same ids.
 */
public class BR {
  /**
   * _all (0) stands for every variable when a change is notified.
   */
  public static final int _all = 0;

  public static final int bookInfo = 1;

  public static final int tagName = 2;
}
