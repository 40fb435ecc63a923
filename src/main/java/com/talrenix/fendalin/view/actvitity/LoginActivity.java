package com.talrenix.fendalin.view.actvitity;

import android.content.Intent;
import android.os.Bundle;

import com.fendalin.baselibrary.base.BaseActivity;
import com.github.landerix.user.AccountInfo;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.app.account.login.LoginException;
import com.talrenix.fendalin.databinding.FragmentLoginBinding;
import com.talrenix.pv.presenter.LoginPresenter;

import account.login.LoginListener;
import log.Logger;
import user.UserManager;

/**
 * 登录页: Google (login type 5), Facebook (6) or guest (8) through UserManager. A finished login
 * closes the page with RESULT_OK; a failed or cancelled sign-in keeps the current (guest) account
 * and the page stays open.
 */
public class LoginActivity extends BaseActivity<FragmentLoginBinding, LoginPresenter>
        implements LoginListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvents() {
        // The numbers are the login types UserManager takes: 5 Google, 6 Facebook, 8 guest.
        viewBinding.tvGoogleLogin.setOnClickListener(v -> login(5));
        viewBinding.tvFacebookLogin.setOnClickListener(v -> login(6));
        viewBinding.tvGuestLogin.setOnClickListener(v -> login(8));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void login(int loginType) {
        // The listener is set before the request, so results of this login reach this page.
        UserManager.getInstance().setLoginListener(this);
        UserManager.getInstance().requestData(loginType, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in results come back through this activity, so they are passed on to UserManager to
        // finish the login.
        UserManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginSuccess(int loginType, int status, AccountInfo accountInfo) {
        // RESULT_OK tells the caller that a login finished.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFailure(int loginType, LoginException e) {
        // The account signed in before (the guest) stays; the page stays open for another try.
        Logger.log("LoginActivity", "login " + loginType + " not finished: " + e.getMessage());
    }

    @Override
    protected void onDestroy() {
        // Cleared so UserManager keeps no reference to a destroyed page and sends it no late
        // callbacks.
        UserManager.getInstance().setLoginListener(null);
        super.onDestroy();
    }
}
