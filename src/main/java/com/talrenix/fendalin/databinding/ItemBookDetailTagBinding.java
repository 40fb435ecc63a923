/*
 * Wraps a single tag label view and a bindable tag name string that subclasses set through
 * setTagName; getTagName returns the last value set, possibly null.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ItemBookDetailTagBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tagText;

  /**
   * Change notifications for this value use the tagName id.
   */
  @Bindable
  protected java.lang.String mTagName;

  public abstract void setTagName(@Nullable java.lang.String tagName);

  @Nullable
  public java.lang.String getTagName() {
    return mTagName;
  }

  protected ItemBookDetailTagBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagText = tagText;
  }
}
