/*
 * Holds four TextViews of a layout, three content parts and a confirm text, as public final
 * fields. The protected constructor assigns them once, after a subclass locates the views. No
 * bindable variables are declared.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentMergeAssetsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContentPartOne;

  @NonNull
  public final android.widget.TextView tvContentPartTwo;

  @NonNull
  public final android.widget.TextView tvContentPartThree;

  @NonNull
  public final android.widget.TextView btnConfirm;

  /**
   * All four parameters share one type, so only their order decides which view lands in which
   * field.
   */
  protected FragmentMergeAssetsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContentPartOne, android.widget.TextView tvContentPartTwo, android.widget.TextView tvContentPartThree, android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContentPartOne = tvContentPartOne;
    this.tvContentPartTwo = tvContentPartTwo;
    this.tvContentPartThree = tvContentPartThree;
    this.btnConfirm = btnConfirm;
  }
}
