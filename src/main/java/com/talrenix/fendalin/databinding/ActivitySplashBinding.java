/*
 * Exposes a ViewStubProxy rather than a view, so the stubbed layout is reached through the proxy
 * once it has been inflated. The subclass supplies the proxy through the protected constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy adStub;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy adStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adStub = adStub;
  }
}
