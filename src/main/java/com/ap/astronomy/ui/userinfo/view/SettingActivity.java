/*
 * Handles the settings screen. logOut clears the stored user, posts LogOutEvent and closes the
 * screen. delAccount asks for confirmation in a dialog, then sends the delete request for the
 * current user id, and on success reuses logOut so both paths end the same way. The click wiring
 * lives in the view binding, which calls the public methods.
 */
package com.ap.astronomy.ui.userinfo.view;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ap.astronomy.R;
import com.ap.astronomy.api.HomeApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.event.LogOutEvent;
import com.ap.astronomy.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 设置: sign out, or delete the account and sign out. Signing out clears the stored user and posts
 * LogOutEvent, on which the Me tab redraws as a guest.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int createLayout() {
        return R.layout.activity_setting;
    }

    /**
     * This is public so that the binding can call it, and it is also the success path of account
     * deletion.
     */
    public void logOut() {
        // The user is cleared before the event is posted, so subscribers that read UserHelper
        // already see the guest with id "0".
        UserHelper.clearUserInfo(this);
        EventBus.getDefault().post(new LogOutEvent());
        finish();
    }

    public void delAccount() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.del_account_tips))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request starts only on OK; Cancel just closes the dialog.
                        sendDelAccount();
                    }
                }).show();
    }

    private void sendDelAccount() {
        HashMap<String, Object> map = new HashMap<>();
        // With nobody signed in, this sends the guest id "0".
        map.put("user_id", UserHelper.getUserInfo(this).id);
        // The loading indicator is hidden in both callbacks, so it cannot stay up after a reply.
        showBaseLoading();
        addSubscriber(RetrofitHelper.createApi(HomeApi.class).delAccount(createAesBody(map)), new BaseSubscriber<HttpResult<String>>() {
            @Override
            protected void onSuccess(HttpResult<String> result, int code) {
                hideBaseLoading();
                logOut();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                // On failure the user stays signed in and sees the server's message.
                hideBaseLoading();
                showToast(msg);
            }
        });
    }
}
