/*
 * Holds handles for eight views of one layout: an image, six text views and a RecyclerView. A
 * subclass passes them once through the protected constructor, in the order of the parameters.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityReadLastUiBinding extends ViewDataBinding {
  /**
   * Field names drop the read_last_ prefix of their ids, e.g. R.id.read_last_iv_cover fills
   * ivCover. rvRecommend comes from rv_recommend.
   */
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvChapterTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvMore;

  @NonNull
  public final android.widget.TextView tvRead;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecommend;

  /**
   * Each view is assigned by position. Swapping two TextView arguments still compiles but swaps
   * the fields.
   */
  protected ActivityReadLastUiBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, android.widget.TextView tvTitle, android.widget.TextView tvChapterTitle, android.widget.TextView tvContent, android.widget.TextView tvStatus, android.widget.TextView tvMore, android.widget.TextView tvRead, androidx.recyclerview.widget.RecyclerView rvRecommend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvChapterTitle = tvChapterTitle;
    this.tvContent = tvContent;
    this.tvStatus = tvStatus;
    this.tvMore = tvMore;
    this.tvRead = tvRead;
    this.rvRecommend = rvRecommend;
  }
}
