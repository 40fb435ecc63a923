/*
 * Exposes the views of a book detail panel as final fields: a close icon, a
 * ConsecutiveScrollerLayout for scrolling, and text views for the book name, chapter title and
 * chapter content. The subclass constructor fills them once, in a fixed order, from views mapped
 * by ID.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentRecommendBookInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * Typed as the scroller layout itself rather than a plain View, so its own scrolling methods can
   * be called without a cast.
   */
  @NonNull
  public final com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final android.widget.TextView tvBookName;

  @NonNull
  public final android.widget.TextView tvChapterTitle;

  @NonNull
  public final android.widget.TextView tvChapterContent;

  /**
   * Parameter order matches the subclass's bindings slots 1 to 5. Any layout ID change must keep
   * both in step.
   */
  protected FragmentRecommendBookInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollView, android.widget.TextView tvBookName, android.widget.TextView tvChapterTitle, android.widget.TextView tvChapterContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.scrollView = scrollView;
    this.tvBookName = tvBookName;
    this.tvChapterTitle = tvChapterTitle;
    this.tvChapterContent = tvChapterContent;
  }
}
