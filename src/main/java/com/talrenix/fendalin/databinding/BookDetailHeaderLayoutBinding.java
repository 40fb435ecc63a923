/*
 * Abstract binding for the book-detail header layout, exposing ten child views as public final
 * fields: a blurred background, cover, title, writer icon, author and several count and label
 * texts. Subclasses look the views up and hand them to the protected constructor. The constructor
 * forwards the component, root and observed-field count to ViewDataBinding and stores each view in
 * its field. The fields are annotated NonNull, so callers read them without null checks.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class BookDetailHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView headerBlurBg;

  @NonNull
  public final android.widget.ImageView headerCover;

  @NonNull
  public final android.widget.TextView headerTitle;

  @NonNull
  public final android.widget.ImageView headerWriterIcon;

  @NonNull
  public final android.widget.TextView headerAuthor;

  @NonNull
  public final android.widget.TextView headerAddsCount;

  @NonNull
  public final android.widget.TextView headerViewsCount;

  @NonNull
  public final android.widget.TextView headerStatus;

  @NonNull
  public final android.widget.TextView headerWords;

  @NonNull
  public final android.widget.TextView headerRating;

  /**
   * Argument order must match the order the subclass passes; swapping two same-typed TextViews
   * would still compile but wire the wrong view to the field.
   */
  protected BookDetailHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView headerBlurBg, android.widget.ImageView headerCover, android.widget.TextView headerTitle, android.widget.ImageView headerWriterIcon, android.widget.TextView headerAuthor, android.widget.TextView headerAddsCount, android.widget.TextView headerViewsCount, android.widget.TextView headerStatus, android.widget.TextView headerWords, android.widget.TextView headerRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBlurBg = headerBlurBg;
    this.headerCover = headerCover;
    this.headerTitle = headerTitle;
    this.headerWriterIcon = headerWriterIcon;
    this.headerAuthor = headerAuthor;
    this.headerAddsCount = headerAddsCount;
    this.headerViewsCount = headerViewsCount;
    this.headerStatus = headerStatus;
    this.headerWords = headerWords;
    this.headerRating = headerRating;
  }
}
