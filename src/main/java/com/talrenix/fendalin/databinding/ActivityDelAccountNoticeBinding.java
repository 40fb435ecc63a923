package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityDelAccountNoticeBinding extends ViewDataBinding {
  protected ActivityDelAccountNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
