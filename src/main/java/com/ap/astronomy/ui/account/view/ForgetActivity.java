/*
 * Runs the first step of a password reset. The user enters a phone number, taps the code label to
 * request an SMS code, then confirms the phone and code with the server. On success both values go
 * to SetNewPsd and this screen closes. While the screen is alive, a Handler loop started in
 * initViews re-runs MyRunnable to keep the confirm button in step with the two fields, and
 * onDestroy ends that loop. The countDownTimer is created in sendCode, started only by the
 * request's onSuccess, and reset by onFail and onDestroy.
 */
package com.ap.astronomy.ui.account.view;

import android.os.Bundle;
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

import java.util.HashMap;

/**
 * Description:找回密码
 */
public class ForgetActivity extends BaseActivity {
    /**
     * These view fields are assigned by ForgetActivity_ViewBinding's constructor and set back to
     * null by its unbind.
     */
    ClearEditText edPhone;
    ClearEditText edCode;
    TextView tvCode;
    TextView btnConfirm;
    /**
     * Holds the countdown from the most recent sendCode tap, or null if no code has been requested
     * yet.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created with the activity so initViews can post it at once; onDestroy sets it to null once
     * its callbacks are removed.
     */
    private MyRunnable myRunnable = new MyRunnable();
    /**
     * Created lazily in initViews and bound to the looper of the thread that calls it, so
     * MyRunnable runs on that thread.
     */
    private Handler myHandler;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback ends the self-reposting loop; without this, MyRunnable
        // would keep posting itself after the activity is gone.
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
            myHandler = null;
            myRunnable = null;
        }

        // onFinish is called directly to put the label back to its get-code text, and cancel stops
        // any further ticks.
        if (countDownTimer != null){
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    /**
     * Enables the confirm button once both phone and code are filled in; re-checks every second.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Both getters return null for blank or whitespace-only text, so a field holding only
            // spaces keeps the button disabled.
            if (getPhone() != null && getCode() != null) {
                btnConfirm.setBackgroundResource(R.drawable.shape_normal_btn);
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setBackgroundResource(R.drawable.shape_gray_btn);
                btnConfirm.setEnabled(false);
            }
            // Posting itself again after one second is what makes the loop, which only
            // removeCallbacks in onDestroy ends.
            myHandler.postDelayed(this, 1000L);
        }

    }

    public void back() {
        AppUtil.hideInput(this, edPhone);
        finish();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_forget;
    }

    @Override
    public void initViews() {
        SoftHideKeyBoardUtil.assistActivity(this);
        // The button starts gray and disabled; the zero-delay post then runs the first check on
        // the next pass of the message loop.
        btnConfirm.setBackgroundResource(R.drawable.shape_gray_btn);
        btnConfirm.setEnabled(false);
        if (myHandler == null)
            myHandler = new Handler();
        myHandler.postDelayed(myRunnable, 0);
    }

    /**
     * Builds the timer here but only starts it in sendPhoneCode's onSuccess, so the countdown
     * begins once the server accepts the request. A blank phone field shows a toast and sends
     * nothing. A timer from an earlier tap is cancelled first, so only one writes the label and
     * onDestroy stops it.
     */
    public void sendCode() {
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
            return;
        }

        if (countDownTimer != null)
            countDownTimer.cancel();
        // The countdown lasts 60000 ms with a tick every 1000 ms. Integer division drops the
        // fraction, so a tick at 59870 ms shows 59.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCode == null) return;
                tvCode.setText(getString(R.string.code_time, String.valueOf(millisUntilFinished / 1000L)));
            }

            @Override
            public void onFinish() {
                // Restores the get-code text when the countdown ends or is reset by hand; the null
                // check covers calls made after unbind.
                if (tvCode != null) tvCode.setText(R.string.get_code);
            }
        };
        sendPhoneCode(getPhone());
    }

    /**
     * Sends the phone under the key "phone" through createAesBody. The subscriber's callbacks
     * decide whether the prepared timer ever runs.
     */
    private void sendPhoneCode(String phone) {
        showBaseLoading();
        HashMap map = new HashMap<>();
        map.put("phone", phone);
        addSubscriber(RetrofitHelper.createApi(AccountApi.class).sendCode(createAesBody(map)), new BaseSubscriber<HttpResult>() {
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
                // A failed send leaves the timer unstarted; calling onFinish here still resets the
                // label, so the user can tap again.
                if (countDownTimer != null) {
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
            }

        });
    }

    /**
     * Returns the trimmed text, or null when nothing but whitespace is entered; for example, " a "
     * gives "a".
     */
    private String getPhone() {
        return edPhone.getText().toString().trim().isEmpty() ? null : edPhone.getText().toString().trim();
    }

    private String getCode() {
        return edCode.getText().toString().trim().isEmpty() ? null : edCode.getText().toString().trim();
    }

    /**
     * Checks the phone first and then the code, and shows a toast only for the first missing
     * field.
     */
    public void confirm() {
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
            return;
        }

        if (getCode() == null) {
            showToast(getString(R.string.input_code));
            return;
        }

        checkPhoneCode(getPhone(), getCode());
    }

    /**
     * The server checks the phone and code under the keys "phone" and "phone_code"; on success the
     * label is reset and the keyboard hidden before moving on.
     */
    private void checkPhoneCode(String phone, final String phoneCode) {
        showBaseLoading();
        HashMap map = new HashMap<>();
        map.put("phone", phone);
        map.put("phone_code", phoneCode);
        addSubscriber(RetrofitHelper.createApi(AccountApi.class).checkPhoneCode(createAesBody(map)), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult, int code) {
                hideBaseLoading();
                if (tvCode != null)
                    tvCode.setText(R.string.get_code);
                AppUtil.hideInput(ForgetActivity.this,edPhone);
                Bundle bundle = new Bundle();
                // The trimmed phone number and the checked code go to SetNewPsd under the keys
                // "phone" and "code". finish() drops this screen from the back stack.
                bundle.putString("phone",phone);
                bundle.putString("code",phoneCode);
                startActivity(SetNewPsd.class,bundle);
                finish();
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                // On failure both fields keep their text, so the user can correct the code and
                // confirm again.
                hideBaseLoading();
                showToast(message);
            }
        });
    }
}
