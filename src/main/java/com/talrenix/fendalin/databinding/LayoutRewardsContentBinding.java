/*
 * Binds the layout_rewards_content view tree to typed fields. inflate creates the tree from
 * R.layout.layout_rewards_content and optionally attaches it, and bind then looks up each of
 * thirteen required children by id before it calls the private constructor. A missing child stops
 * the lookups and raises a NullPointerException naming that id, so a binding is either complete or
 * not created at all.
 */
package com.talrenix.fendalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talrenix.fendalin.R;

/** Binding of the plain layout layout_rewards_content (no data-binding tag), in the shape view binding generates. */
public final class LayoutRewardsContentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.RelativeLayout titleBar;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvRules;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.TextView tvDailyCheck;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCheck;

  @NonNull
  public final android.view.View line1;

  @NonNull
  public final android.widget.TextView tvNoviceTasks;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNoviceTask;

  @NonNull
  public final android.view.View line2;

  @NonNull
  public final android.widget.TextView tvDailyTasks;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDailyTask;

  @NonNull
  public final com.fendalin.baselibrary.widget.EmptyView emptyView;

  /**
   * The arguments arrive already null-checked by bind; the constructor only stores them.
   */
  private LayoutRewardsContentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.RelativeLayout titleBar, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.TextView tvRules, @NonNull android.widget.ImageView ivBg, @NonNull android.widget.TextView tvDailyCheck, @NonNull androidx.recyclerview.widget.RecyclerView rvCheck, @NonNull android.view.View line1, @NonNull android.widget.TextView tvNoviceTasks, @NonNull androidx.recyclerview.widget.RecyclerView rvNoviceTask, @NonNull android.view.View line2, @NonNull android.widget.TextView tvDailyTasks, @NonNull androidx.recyclerview.widget.RecyclerView rvDailyTask, @NonNull com.fendalin.baselibrary.widget.EmptyView emptyView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivBack = ivBack;
    this.tvRules = tvRules;
    this.ivBg = ivBg;
    this.tvDailyCheck = tvDailyCheck;
    this.rvCheck = rvCheck;
    this.line1 = line1;
    this.tvNoviceTasks = tvNoviceTasks;
    this.rvNoviceTask = rvNoviceTask;
    this.line2 = line2;
    this.tvDailyTasks = tvDailyTasks;
    this.rvDailyTask = rvDailyTask;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static LayoutRewardsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies layout params; attaching is done separately below, so
    // inflate returns this layout's root rather than parent.
    View root = inflater.inflate(R.layout.layout_rewards_content, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardsContentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the code after this block with id set to the failing id;
    // reaching the return requires all thirteen views.
    missingId: {
      id = R.id.reward_title_bar;
      // The target type fixes the cast of the result; a view of another class under
      // reward_title_bar fails with ClassCastException instead of returning null.
      android.widget.RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.reward_iv_back;
      android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.reward_tv_rules;
      android.widget.TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }
      id = R.id.reward_iv_bg;
      android.widget.ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.tv_daily_check;
      android.widget.TextView tvDailyCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyCheck == null) {
        break missingId;
      }
      id = R.id.rv_check;
      // The RecyclerView fields are only located here; this binding sets no adapter or layout
      // manager on them.
      androidx.recyclerview.widget.RecyclerView rvCheck = ViewBindings.findChildViewById(rootView, id);
      if (rvCheck == null) {
        break missingId;
      }
      id = R.id.reward_line1;
      // line1 and line2 are typed as plain View, so any view class under their ids passes.
      android.view.View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      id = R.id.tv_novice_tasks;
      android.widget.TextView tvNoviceTasks = ViewBindings.findChildViewById(rootView, id);
      if (tvNoviceTasks == null) {
        break missingId;
      }
      id = R.id.rv_novice_task;
      androidx.recyclerview.widget.RecyclerView rvNoviceTask = ViewBindings.findChildViewById(rootView, id);
      if (rvNoviceTask == null) {
        break missingId;
      }
      id = R.id.reward_line2;
      android.view.View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }
      id = R.id.tv_daily_tasks;
      android.widget.TextView tvDailyTasks = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTasks == null) {
        break missingId;
      }
      id = R.id.rv_daily_task;
      androidx.recyclerview.widget.RecyclerView rvDailyTask = ViewBindings.findChildViewById(rootView, id);
      if (rvDailyTask == null) {
        break missingId;
      }
      id = R.id.reward_empty_view;
      // This lookup comes last, so a layout missing both this id and an earlier one reports only
      // the earlier one.
      com.fendalin.baselibrary.widget.EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // rootView is cast to LinearLayout only here, so a root of another class throws
      // ClassCastException after all the lookups succeed.
      return new LayoutRewardsContentBinding((android.widget.LinearLayout) rootView, titleBar, ivBack, tvRules, ivBg, tvDailyCheck, rvCheck, line1, tvNoviceTasks, rvNoviceTask, line2, tvDailyTasks, rvDailyTask, emptyView);
    }
    // Example: with rv_check absent, id holds R.id.rv_check and the message ends with a name such
    // as com.talrenix.fendalin:id/rv_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
