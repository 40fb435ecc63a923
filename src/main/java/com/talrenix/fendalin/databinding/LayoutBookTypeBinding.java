/*
 * Abstract binding that exposes two TextViews, a status label and a tag label, as public final
 * fields. The subclass resolves them from slots 1 and 2 and passes them to this constructor with
 * the component, root and field count.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class LayoutBookTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView bookTypeStatus;

  @NonNull
  public final android.widget.TextView bookTypeTag;

  protected LayoutBookTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView bookTypeStatus, android.widget.TextView bookTypeTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTypeStatus = bookTypeStatus;
    this.bookTypeTag = bookTypeTag;
  }
}
