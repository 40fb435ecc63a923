package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

/**
 * Holds the views of one feedback row. Six views are exposed under two names each, so both names
 * always refer to the same view object. llNews, tvNew and feedbackAnswerIcon have one name only.
 */
public abstract class ItemFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatar;

  @NonNull
  public final android.widget.TextView nickname;

  @NonNull
  public final android.widget.TextView typeName;

  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final android.widget.TextView createTime;

  @NonNull
  public final android.widget.LinearLayout llNews;

  @NonNull
  public final android.widget.TextView tvNew;

  @NonNull
  public final android.view.View feedbackAnswerIcon;

  @NonNull
  public final android.view.View divider;

  /** The same view as {@link #avatar}; callers reach it under both names. */
  @NonNull
  public final android.widget.ImageView feedbackAvatar;

  /** The same view as {@link #nickname}; callers reach it under both names. */
  @NonNull
  public final android.widget.TextView feedbackNickname;

  /** The same view as {@link #typeName}; callers reach it under both names. */
  @NonNull
  public final android.widget.TextView feedbackTypeName;

  /** The same view as {@link #content}; callers reach it under both names. */
  @NonNull
  public final android.widget.TextView feedbackContent;

  /** The same view as {@link #createTime}; callers reach it under both names. */
  @NonNull
  public final android.widget.TextView feedbackCreateTime;

  /** The same view as {@link #divider}; callers reach it under both names. */
  @NonNull
  public final android.view.View feedbackDivider;

  /**
   * Parameter order must match the slot order the subclass casts from, avatar first and divider
   * last. A swap would hand a view to the wrong field or fail the cast.
   */
  protected ItemFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatar, android.widget.TextView nickname, android.widget.TextView typeName, android.widget.TextView content, android.widget.TextView createTime, android.widget.LinearLayout llNews, android.widget.TextView tvNew, android.view.View feedbackAnswerIcon, android.view.View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nickname = nickname;
    this.typeName = typeName;
    this.content = content;
    this.createTime = createTime;
    this.llNews = llNews;
    this.tvNew = tvNew;
    this.feedbackAnswerIcon = feedbackAnswerIcon;
    this.divider = divider;
    // Each alias is assigned from the same argument as its partner above; no view is looked up a
    // second time.
    this.feedbackAvatar = avatar;
    this.feedbackNickname = nickname;
    this.feedbackTypeName = typeName;
    this.feedbackContent = content;
    this.feedbackCreateTime = createTime;
    this.feedbackDivider = divider;
  }
}
