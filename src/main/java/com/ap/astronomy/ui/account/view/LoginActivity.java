/*
 * Runs the login screen. Account and password sign-in goes through LoginPresenter, which reports
 * back through loginSuccess or loginFail. The alternative login is started by
 * WXEntryActivity.wxLogin, and its result comes back as a WxLoginEvent that wxLoginResult hands to
 * the presenter. Both login paths require the privacy checkbox to be ticked. On success only the
 * user id is stored before MainActivity opens and this screen closes.
 */
package com.ap.astronomy.ui.account.view;

import android.widget.CheckBox;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.base.widget.ClearEditText;
import com.ap.astronomy.entity.LoginEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.event.WxLoginEvent;
import com.ap.astronomy.ui.account.AccountContract;
import com.ap.astronomy.ui.account.presenter.LoginPresenter;
import com.ap.astronomy.ui.home.MainActivity;
import com.ap.astronomy.ui.web.ComWebActivity;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:登录
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements AccountContract.LoginView {
    /**
     * These fields are assigned by LoginActivity_ViewBinding and set back to null by its unbind.
     */
    ClearEditText edAccount;
    ClearEditText edPassword;
    CheckBox box;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_login;
    }

    /**
     * Both getters trim the text and return null when it is blank, so login tests for null instead
     * of for empty text.
     */
    private String getAccount() {
        return edAccount.getText().toString().trim().isEmpty() ? null : edAccount.getText().toString().trim();
    }

    private String getPassword() {
        return edPassword.getText().toString().trim().isEmpty() ? null : edPassword.getText().toString().trim();
    }

    /**
     * Opens the policy page in ComWebActivity.
     */
    public void ys() {
        ComWebActivity.start(this,"https://www.policy-host.example/api/page/policy",true);
    }

    public void register() {
        AppUtil.hideInput(this,edAccount);
        startActivity(RegisterActivity.class);
    }


    /**
     * Checks run in a fixed order (account, password, then the privacy box), and each failure
     * shows its own toast and stops there.
     */
    public void login() {
        if (getAccount() ==null) {
            showToast(getString(R.string.input_account));
            return;
        }

        if (getPassword() == null) {
            showToast(getString(R.string.input_password));
            return;
        }

        if (!box.isChecked()) {
            showToast(getString(R.string.privacy_tips));
            return;
        }
        mPresenter.login(getAccount(), getPassword());
    }

    public void forget() {
        AppUtil.hideInput(this,edAccount);
        startActivity(ForgetActivity.class);
    }


    /**
     * The keyboard is hidden before the checkbox test, so it is hidden even when the box is
     * unticked.
     */
    public void vxLogin() {
        AppUtil.hideInput(this,edAccount);
        if (!box.isChecked()) {
            showToast(getString(R.string.privacy_tips));
            return;
        }
        WXEntryActivity.wxLogin(this);
    }

    /**
     * Only item.user_id is copied into a new UserEntity and saved before MainActivity starts;
     * finish removes the login screen from the back stack.
     */
    @Override
    public void loginSuccess(LoginEntity item) {
        showToast(getString(R.string.login_success));
        AppUtil.hideInput(this,edAccount);
        UserEntity userEntity = new UserEntity();
        userEntity.id = item.user_id;
        UserHelper.saveUserInfo(this, userEntity);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void loginFail(String message) {
        showToast(message);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread; a null event is ignored, and
     * otherwise its code is passed to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginResult(WxLoginEvent event) {
        if (event == null)
            return;
        mPresenter.wxLogin(event.getCode());
    }
}
