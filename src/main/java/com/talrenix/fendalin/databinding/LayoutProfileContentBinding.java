/*
 * Binds the layout_profile_content view tree to typed fields. inflate creates the tree from
 * R.layout.layout_profile_content, optionally attaches it, and passes it to bind, which looks up
 * each required child by id and only then calls the private constructor. The fields are fixed at
 * construction, so one instance always refers to one tree. bind stops at the first missing child
 * and reports that id by resource name in a NullPointerException, so a partly filled binding is
 * never returned.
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

/** Binding of the plain layout layout_profile_content (no data-binding tag), in the shape view binding generates. */
public final class LayoutProfileContentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout accountLayout;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final android.widget.TextView loginTip;

  @NonNull
  public final android.widget.LinearLayout walletLayout;

  @NonNull
  public final android.widget.LinearLayout balanceLayout;

  @NonNull
  public final android.widget.TextView tvCoins;

  @NonNull
  public final android.widget.TextView tvBonus;

  @NonNull
  public final android.widget.TextView rechargeButton;

  @NonNull
  public final android.widget.TextView recordEntry;

  @NonNull
  public final android.widget.LinearLayout recordLayout;

  @NonNull
  public final android.widget.LinearLayout historyLayout;

  @NonNull
  public final android.widget.LinearLayout rewardLayout;

  @NonNull
  public final android.view.View rewardDot;

  @NonNull
  public final android.widget.LinearLayout feedbackLayout;

  @NonNull
  public final android.view.View feedbackDot;

  @NonNull
  public final android.widget.LinearLayout shareLayout;

  @NonNull
  public final android.widget.LinearLayout writerLayout;

  @NonNull
  public final android.widget.LinearLayout settingsLayout;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * every argument for null; rootView is kept private and exposed through getRoot.
   */
  private LayoutProfileContentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout accountLayout, @NonNull android.widget.ImageView ivAvatar, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView loginTip, @NonNull android.widget.LinearLayout walletLayout, @NonNull android.widget.LinearLayout balanceLayout, @NonNull android.widget.TextView tvCoins, @NonNull android.widget.TextView tvBonus, @NonNull android.widget.TextView rechargeButton, @NonNull android.widget.TextView recordEntry, @NonNull android.widget.LinearLayout recordLayout, @NonNull android.widget.LinearLayout historyLayout, @NonNull android.widget.LinearLayout rewardLayout, @NonNull android.view.View rewardDot, @NonNull android.widget.LinearLayout feedbackLayout, @NonNull android.view.View feedbackDot, @NonNull android.widget.LinearLayout shareLayout, @NonNull android.widget.LinearLayout writerLayout, @NonNull android.widget.LinearLayout settingsLayout) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.loginTip = loginTip;
    this.walletLayout = walletLayout;
    this.balanceLayout = balanceLayout;
    this.tvCoins = tvCoins;
    this.tvBonus = tvBonus;
    this.rechargeButton = rechargeButton;
    this.recordEntry = recordEntry;
    this.recordLayout = recordLayout;
    this.historyLayout = historyLayout;
    this.rewardLayout = rewardLayout;
    this.rewardDot = rewardDot;
    this.feedbackLayout = feedbackLayout;
    this.feedbackDot = feedbackDot;
    this.shareLayout = shareLayout;
    this.writerLayout = writerLayout;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the LinearLayout the binding was made from, which is the same view that bind
    // received.
    return rootView;
  }

  @NonNull
  public static LayoutProfileContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_profile_content, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws before bind is
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child raises its exception with the view already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutProfileContentBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup; after a break it is the id of the first child not
    // found, and the message below names it.
    int id;
    // Each lookup either succeeds or breaks out of this labelled block, so reaching the return
    // means all nineteen children were found.
    missingId: {
      id = R.id.account_layout;
      // findChildViewById searches below rootView and returns the view typed by the assignment
      // target; a view of another class under this id fails the implicit cast with
      // ClassCastException.
      android.widget.LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      android.widget.ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_nickname;
      android.widget.TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.login_tip;
      android.widget.TextView loginTip = ViewBindings.findChildViewById(rootView, id);
      if (loginTip == null) {
        break missingId;
      }
      id = R.id.wallet_layout;
      android.widget.LinearLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }
      id = R.id.balance_layout;
      android.widget.LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }
      // The field is named tvCoins, but the id looked up is profile_tv_coins; field names and ids
      // differ in several places here, so match by id when editing.
      id = R.id.profile_tv_coins;
      android.widget.TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }
      id = R.id.profile_tv_bonus;
      android.widget.TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }
      id = R.id.recharge_button;
      android.widget.TextView rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }
      id = R.id.record_entry;
      android.widget.TextView recordEntry = ViewBindings.findChildViewById(rootView, id);
      if (recordEntry == null) {
        break missingId;
      }
      id = R.id.record_layout;
      android.widget.LinearLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }
      id = R.id.profile_history_layout;
      android.widget.LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }
      id = R.id.reward_layout;
      android.widget.LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }
      id = R.id.reward_dot;
      // rewardDot, like feedbackDot below, is kept as a plain View, so any view class under this
      // id is accepted.
      android.view.View rewardDot = ViewBindings.findChildViewById(rootView, id);
      if (rewardDot == null) {
        break missingId;
      }
      id = R.id.feedback_layout;
      android.widget.LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }
      id = R.id.feedback_dot;
      android.view.View feedbackDot = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDot == null) {
        break missingId;
      }
      id = R.id.share_layout;
      android.widget.LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      id = R.id.writer_layout;
      android.widget.LinearLayout writerLayout = ViewBindings.findChildViewById(rootView, id);
      if (writerLayout == null) {
        break missingId;
      }
      id = R.id.settings_layout;
      android.widget.LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }
      // rootView is cast to LinearLayout only here, so a root of any other class throws
      // ClassCastException after all the children were found.
      return new LayoutProfileContentBinding((android.widget.LinearLayout) rootView, accountLayout, ivAvatar, tvNickname, loginTip, walletLayout, balanceLayout, tvCoins, tvBonus, rechargeButton, recordEntry, recordLayout, historyLayout, rewardLayout, rewardDot, feedbackLayout, feedbackDot, shareLayout, writerLayout, settingsLayout);
    }
    // Example: if tv_nickname is absent, id still holds R.id.tv_nickname, and getResourceName
    // returns a package:type/entry string such as com.talrenix.fendalin:id/tv_nickname for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; lookups after it are not attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
