/*
 * Exposes three login TextViews of a layout as public final fields, set once by a subclass through
 * the protected constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFacebookLogin;

  @NonNull
  public final TextView tvGoogleLogin;

  @NonNull
  public final TextView tvGuestLogin;

  /**
   * The parameter order is Facebook, Google, guest. A subclass must pass the views in this order
   * whatever their slot numbers are.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFacebookLogin, TextView tvGoogleLogin, TextView tvGuestLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFacebookLogin = tvFacebookLogin;
    this.tvGoogleLogin = tvGoogleLogin;
    this.tvGuestLogin = tvGuestLogin;
  }
}
