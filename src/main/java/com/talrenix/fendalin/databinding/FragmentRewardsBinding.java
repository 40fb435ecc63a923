/*
 * Holds the binding of an included rewards content layout, rather than a view, as a single final
 * field set by the subclass constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentRewardsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutRewardsContentBinding content;

  /**
   * content may be passed null by the subclass when the included view is not found, even though
   * the field is marked NonNull.
   */
  protected FragmentRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutRewardsContentBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }
}
