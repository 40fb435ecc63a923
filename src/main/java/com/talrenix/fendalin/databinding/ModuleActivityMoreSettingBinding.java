/*
 * Holds typed references to eleven views of one layout, so callers use fields instead of looking
 * each view up by id. The views are LinearLayout rows, TextView labels and a SwitchCompat. A
 * subclass finds and casts each view and passes it to the protected constructor. Because the
 * fields are final, they are fixed once construction ends.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ModuleActivityMoreSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llLanguage;

  @NonNull
  public final android.widget.TextView tvLanguage;

  @NonNull
  public final android.widget.LinearLayout llNotification;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchNotification;

  @NonNull
  public final android.widget.LinearLayout llClearCache;

  @NonNull
  public final android.widget.TextView tvCacheSize;

  @NonNull
  public final android.widget.LinearLayout llAboutUs;

  @NonNull
  public final android.widget.TextView tvVersion;

  @NonNull
  public final android.widget.LinearLayout llDeleteAccount;

  @NonNull
  public final android.widget.TextView tvAccountStatus;

  @NonNull
  public final android.widget.TextView tvLogout;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged and sizes its table of observed fields; the
   * subclass passes 0. No null check is made here, and each view argument must already be cast to
   * its field's type.
   */
  protected ModuleActivityMoreSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llLanguage, android.widget.TextView tvLanguage, android.widget.LinearLayout llNotification, androidx.appcompat.widget.SwitchCompat switchNotification, android.widget.LinearLayout llClearCache, android.widget.TextView tvCacheSize, android.widget.LinearLayout llAboutUs, android.widget.TextView tvVersion, android.widget.LinearLayout llDeleteAccount, android.widget.TextView tvAccountStatus, android.widget.TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLanguage = llLanguage;
    this.tvLanguage = tvLanguage;
    this.llNotification = llNotification;
    this.switchNotification = switchNotification;
    this.llClearCache = llClearCache;
    this.tvCacheSize = tvCacheSize;
    this.llAboutUs = llAboutUs;
    this.tvVersion = tvVersion;
    this.llDeleteAccount = llDeleteAccount;
    this.tvAccountStatus = tvAccountStatus;
    this.tvLogout = tvLogout;
  }
}
