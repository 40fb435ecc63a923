/*
 * Exposes the recommended book's cover and title views plus a bindable BookInfo that subclasses
 * write through setBookInfo; getBookInfo simply returns whatever was last set, which may be null.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ItemBookDetailRecommendBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Marked bindable so that setting it can fire a change notification under the bookInfo id, which
   * observers of this binding listen for.
   */
  @Bindable
  protected com.github.landerix.database.table.BookInfo mBookInfo;

  public abstract void setBookInfo(@Nullable com.github.landerix.database.table.BookInfo bookInfo);

  @Nullable
  public com.github.landerix.database.table.BookInfo getBookInfo() {
    return mBookInfo;
  }

  protected ItemBookDetailRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView cover, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.title = title;
  }
}
