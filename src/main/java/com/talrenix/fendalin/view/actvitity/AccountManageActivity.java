/*
 * Fills the form from the cached user when the view is built. On a save tap it sends the trimmed
 * field values to the presenter, which answers through showData or showRequestError. A successful
 * reply replaces the cached user with the returned one and closes the screen, while any error
 * leaves the form open with what was typed.
 */
package com.talrenix.fendalin.view.actvitity;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.base.MvpView;
import com.fendalin.baselibrary.request.ApiException;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ActivityAccountManageBinding;
import com.talrenix.pv.presenter.AccountManagerPresenter;

import e0.UserSession;
import user.UserManager;

/**
 * Edits the signed-in account's profile: nickname, sex, birthday, email and description, saved
 * through MODIFY_USER_INFO. An empty nickname is not sent.
 */
public class AccountManageActivity extends BaseActivity<ActivityAccountManageBinding, AccountManagerPresenter>
        implements MvpView<AccountInfo> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void initView() {
        // With no cached user the form stays blank, but initEvents still wires up the save button.
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        viewBinding.etNickname.setText(user.nickname);
        // Sex is kept as a string. "1" checks male and "2" checks female; anything else, including
        // null, leaves both unchecked.
        viewBinding.rbMale.setChecked("1".equals(user.sex));
        viewBinding.rbFemale.setChecked("2".equals(user.sex));
        viewBinding.etBirthday.setText(user.birthday);
        viewBinding.etEmail.setText(user.email);
        viewBinding.etDescription.setText(user.description);
    }

    @Override
    protected void initEvents() {
        viewBinding.tvSave.setOnClickListener(v -> save());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setEmptyMessage(getString(R.string.account_save));
    }

    private void save() {
        // A nickname of only spaces trims to empty and is rejected here with a toast.
        String nickname = viewBinding.etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(getString(R.string.account_nickname_empty));
            return;
        }
        // Turns the radio buttons back into the code the form read: male 1, female 2, neither 0.
        int sex = viewBinding.rbMale.isChecked() ? 1 : viewBinding.rbFemale.isChecked() ? 2 : 0;
        // The third argument is always null. Birthday, email and description are sent trimmed and
        // may be empty.
        presenter.modifyUserInfo(nickname, sex, null, viewBinding.etBirthday.getText().toString().trim(),
                viewBinding.etEmail.getText().toString().trim(), viewBinding.etDescription.getText().toString().trim());
    }

    @Override
    public void showData(AccountInfo info) {
        // The returned user replaces the cached one, so later reads of UserManager.getUser, such
        // as initView's, see the saved profile.
        UserManager.getInstance().saveUser(info.user);
        ToastUtils.showShort(getString(R.string.account_saved));
        finish();
    }

    /** An expired login (10003) goes to the login screen, its token being refreshed. */
    @Override
    public void showRequestError(ApiException ex) {
        // A null ex skips this check and goes to the base handler.
        if (ex != null && ex.getCode() == 10003) {
            UserSession.handleSessionExpired(this);
            return;
        }
        // Any other code is shown by the base class's error display.
        super.showRequestError(ex);
    }
}
