/*
 * Holds one handle, a FrameLayout container. The root is reached through getRoot(), and a subclass
 * supplies the container through the protected constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityLibraryBooklistBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout booklistContainer;

  protected ActivityLibraryBooklistBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout booklistContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklistContainer = booklistContainer;
  }
}
