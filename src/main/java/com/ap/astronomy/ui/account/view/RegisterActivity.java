/*
 * Runs the registration screen, where one field takes either a phone number or an e-mail address.
 * UserHelper.isEmail on that value decides both which endpoint sends the code and which presenter
 * method registers the account. The countDownTimer is shared by sendCode, which builds it, the
 * send request, which starts or resets it, and onPause, which ends it. The presenter answers
 * through registerSuccess or registerFail. On success the user id is saved, MainActivity opens,
 * and both this screen and LoginActivity are closed.
 */
package com.ap.astronomy.ui.account.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.api.AccountApi;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.AppManager;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.base.widget.ClearEditText;
import com.ap.astronomy.entity.LoginEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.account.AccountContract;
import com.ap.astronomy.ui.account.presenter.RegisterPresenter;
import com.ap.astronomy.ui.home.MainActivity;
import com.ap.astronomy.utils.UserHelper;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Description:注册
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements AccountContract.RegisterView {
    /**
     * These fields are assigned by RegisterActivity_ViewBinding and set back to null by its
     * unbind.
     */
    ClearEditText edPhone;
    ClearEditText edCode;
    ClearEditText edSetPsd;
    ClearEditText edConfirmPsd;
    TextView tvCode;

    /**
     * Holds the countdown from the latest code request; onPause and onFail reset it.
     */
    private CountDownTimer countDownTimer;

    /**
     * All four getters trim the text and return null when it is blank.
     */
    private String getPhone() {
        return edPhone.getText().toString().trim().isEmpty() ? null : edPhone.getText().toString().trim();
    }

    private String getCode() {
        return edCode.getText().toString().trim().isEmpty() ? null : edCode.getText().toString().trim();
    }

    private String getSetPsd() {
        return edSetPsd.getText().toString().trim().isEmpty() ? null : edSetPsd.getText().toString().trim();
    }

    private String getConfirmPsd() {
        return edConfirmPsd.getText().toString().trim().isEmpty() ? null : edConfirmPsd.getText().toString().trim();
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_register;
    }

    /**
     * A blank account field only shows a toast, and no timer or request is created.
     */
    public void sendCode() {
        if (getPhone() == null) {

            showToast(getString(R.string.input_phone));

            return;
        }
        // The timer is built before the request but started only in onSuccess, so a failed send
        // never shows a countdown. A timer from an earlier tap is cancelled first, so only one
        // writes the label and onPause stops it.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // The countdown lasts 60000 ms with a 1000 ms tick; integer division shows 59870 ms as 59.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A code sent just before a pause starts the timer after onPause, and unbind sets
                // tvCode to null while it still ticks.
                if (tvCode == null) return;
                tvCode.setText(getString(R.string.code_time, String.valueOf(millisUntilFinished / 1000L)));
            }

            @Override
            public void onFinish() {
                // The null check covers an onFinish that is called after unbind has cleared
                // tvCode.
                if (tvCode != null) tvCode.setText(R.string.get_code);
            }
        };
        sendPhoneCode(getPhone());
    }

    // The account field accepts either a phone number or an e-mail address.
    private void sendPhoneCode(String account) {
        showBaseLoading();
        HashMap map = new HashMap<>();
        Flowable httpResultFlowable;
        // When isEmail is false, the value goes under "phone" to sendCode; when it is true, it
        // goes under "email" to sendEmailCode.
        if (!UserHelper.isEmail(account)) {
            map.put("phone", account);
            httpResultFlowable = RetrofitHelper.createApi(AccountApi.class).sendCode(createAesBody(map));
        } else {
            map.put("email", account);
            httpResultFlowable = RetrofitHelper.createApi(AccountApi.class).sendEmailCode(createAesBody(map));
        }
        // Both branches share one subscriber, so phone and e-mail sends treat the timer the same
        // way.
        addSubscriber(httpResultFlowable, new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult, int code) {
                hideBaseLoading();
                if (countDownTimer != null)
                    countDownTimer.start();
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                hideBaseLoading();
                showToast(message);
                // On failure the timer was never started; onFinish still restores the label so the
                // user can request again.
                if (countDownTimer != null) {
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Leaving the screen ends any countdown and restores the label, so the code can be requested
     * again on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    /**
     * Checks run in a fixed order: account, code, password, confirmation, then whether the two
     * passwords match. Each failure shows its own toast and stops there.
     */
    public void register() {
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
            return;
        }

        if (getCode() == null) {
            showToast(getString(R.string.input_code));
            return;
        }

        if (getSetPsd() == null) {
            showToast(getString(R.string.input_set_psd));
            return;
        }

        if (getConfirmPsd() == null) {
            showToast(getString(R.string.input_confirm_psd));
            return;
        }

        // The passwords are compared after trimming, so "abc " matches "abc", while "abc" and
        // "abd" show the mismatch toast.
        if (!getSetPsd().equals(getConfirmPsd())) {
            showToast(getString(R.string.psd_nor_equals));
            return;
        }
        AppUtil.hideInput(this, edPhone);
        if (tvCode != null)
            tvCode.setText(R.string.get_code);

        // The same isEmail test as in sendPhoneCode chooses between registerPhone and
        // registerEmail.
        if (!UserHelper.isEmail(getPhone())) {
            mPresenter.registerPhone(getPhone(), getCode(), getSetPsd(), getConfirmPsd());
        } else {
            mPresenter.registerEmail(getPhone(), getCode(), getSetPsd(), getConfirmPsd());
        }
    }

    /**
     * Closes this screen after hiding the keyboard, returning to the screen that opened it.
     */
    public void login() {
        AppUtil.hideInput(this, edPhone);
        finish();
    }

    public void back() {
        AppUtil.hideInput(this, edPhone);
        finish();
    }

    /**
     * Saves only item.user_id and starts MainActivity. It then asks AppManager to finish this
     * screen and LoginActivity, so Back from MainActivity does not lead to either of them.
     */
    @Override
    public void registerSuccess(LoginEntity item) {
        showToast(getString(R.string.register_success));
        UserEntity userEntity = new UserEntity();
        userEntity.id = item.user_id;
        UserHelper.saveUserInfo(this, userEntity);
        startActivity(MainActivity.class);
        AppManager.getInstance().finishActivity(RegisterActivity.class);
        AppManager.getInstance().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void registerFail(String message) {
        showToast(message);
    }
}
