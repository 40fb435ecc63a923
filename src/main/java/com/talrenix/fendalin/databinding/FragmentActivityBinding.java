/*
 * Abstract binding exposing an image, a RecyclerView and a close image as public final fields.
 * Subclasses find these views and pass them, in that order, to the constructor, which also
 * forwards component, root and observed-field count to ViewDataBinding.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivImg;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBook;

  @NonNull
  public final android.widget.ImageView ivClose;

  protected FragmentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImg, androidx.recyclerview.widget.RecyclerView rvBook, android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.rvBook = rvBook;
    this.ivClose = ivClose;
  }
}
