/*
 * Screen that binds a phone number to the signed-in user. A Handler checks both input fields once
 * a second and enables the confirm button only while both are non-blank. sendCode asks the server
 * for a code and starts a 60-second countdown on the code label only after the server accepts.
 * confirm sends user id, phone and code, and on success posts UpDataUserEvent and closes;
 * onDestroy stops the checking loop and the countdown.
 */
package com.ap.astronomy.ui.account.view;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.api.AccountApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.base.utils.SoftHideKeyBoardUtil;
import com.ap.astronomy.base.widget.ClearEditText;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.event.UpDataUserEvent;
import com.ap.astronomy.utils.UserHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity {
    ClearEditText edPhone;
    ClearEditText edCode;
    TextView tvCode;
    TextView btnConfirm;
    /**
     * Null until the first sendCode tap and rebuilt on each one, so every use checks it first.
     */
    private CountDownTimer countDownTimer;
    /**
     * myHandler and myRunnable drive the once-a-second button check; both are set to null in
     * onDestroy after the pending run is removed.
     */
    private Handler myHandler;
    private MyRunnable myRunnable = new MyRunnable();

    @Override
    protected int createLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacks has to come before the fields are cleared, because MyRunnable reposts
        // itself every second and would keep looping after the screen is gone.
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
            myHandler = null;
            myRunnable = null;
        }
        if (countDownTimer != null) {
            // onFinish is called directly to restore the get-code label, because cancel alone does
            // not call it.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    public void back() {
        AppUtil.hideInput(this, edPhone);
        finish();
    }

    @Override
    public void initViews() {
        SoftHideKeyBoardUtil.assistActivity(this);
        // The button starts grey and disabled; a zero-delay post runs the first check on the next
        // pass of the main loop, and it repeats every 1000 ms after that.
        btnConfirm.setBackgroundResource(R.drawable.shape_gray_btn);
        btnConfirm.setEnabled(false);
        if (myHandler == null) {
            myHandler = new Handler();
        }
        myHandler.postDelayed(myRunnable, 0);
    }

    public void sendCode() {
        // getPhone returns null for blank or whitespace-only input, so a field holding only spaces
        // counts as empty.
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
        } else {
            // The timer runs 60000 ms with 1000 ms ticks, and l / 1000 shows the remaining
            // seconds, for example 59000 ms shows as 59. It is only built here; it starts once the
            // server accepts the send. A timer from an earlier tap is cancelled first, so only
            // one writes the label and onDestroy stops it.
            if (countDownTimer != null)
                countDownTimer.cancel();
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (tvCode == null) return;
                    tvCode.setText(getString(R.string.code_time, String.valueOf(l / 1000)));
                }

                @Override
                public void onFinish() {
                    if (tvCode == null) return;
                    tvCode.setText(R.string.get_code);
                }
            };
            // The timer is built before the request, because the success callback starts whatever
            // countDownTimer holds at that moment.
            sendPhoneCode(getPhone());
        }
    }

    private void sendPhoneCode(String phone) {
        showBaseLoading();
        // The map is wrapped by createAesBody before the AccountApi call, as every request on this
        // screen is.
        HashMap<String, String> data = new HashMap<>();
        data.put("phone", phone);
        addSubscriber(RetrofitHelper.createApi(AccountApi.class)
                .sendCode(createAesBody(data)), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                hideBaseLoading();
                if (countDownTimer != null)
                    countDownTimer.start();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                hideBaseLoading();
                showToast(msg);
                if (countDownTimer != null) {
                    // A rejected send resets the label through onFinish and cancels the timer, so
                    // the user can tap again at once.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
            }
        });
    }

    private String getPhone() {
        // Trimming applies both to the check and to the returned value, so " 123 " is returned as
        // "123".
        if (edPhone.getText().toString().trim().isEmpty())
            return null;
        return edPhone.getText().toString().trim();
    }

    private String getCode() {
        if (edCode.getText().toString().trim().isEmpty())
            return null;
        return edCode.getText().toString().trim();
    }

    public void confirm() {
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
        } else if (getCode() == null) {
            showToast(getString(R.string.input_code));
        } else {
            bindPhoneCode(getPhone(), getCode());
        }
    }

    private void bindPhoneCode(String phone, String code) {
        UserEntity userInfo = UserHelper.getUserInfo(this);
        // User info is read before the login check; if isLogin is false the method returns without
        // a toast or a request.
        if (!isLogin()) return;
        showBaseLoading();
        HashMap<String, Object> data = new HashMap<>();
        // The request names the user by the stored id and sends the code under the key phone_code.
        data.put("user_id", userInfo.id);
        data.put("phone", phone);
        data.put("phone_code", code);
        addSubscriber(RetrofitHelper.createApi(AccountApi.class)
                .bindPhone(createAesBody(data)), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                hideBaseLoading();
                // The label is reset and the keyboard hidden before finish; UpDataUserEvent lets
                // EventBus subscribers react to the new binding.
                if (tvCode != null)
                    tvCode.setText(R.string.get_code);
                AppUtil.hideInput(BindPhoneActivity.this, edPhone);
                EventBus.getDefault().post(new UpDataUserEvent());
                finish();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                hideBaseLoading();
                showToast(msg);
            }
        });
    }

    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // The check runs on a timer, not on text change, so the button can lag typing by up to
            // one second.
            if (getPhone() != null && getCode() != null) {
                btnConfirm.setBackgroundResource(R.drawable.shape_normal_btn);
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setBackgroundResource(R.drawable.shape_gray_btn);
                btnConfirm.setEnabled(false);
            }
            // Reposting at the end keeps the loop alive; it stops only when onDestroy removes the
            // pending callback.
            myHandler.postDelayed(this, 1000);
        }
    }
}
