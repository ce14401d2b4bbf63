package com.ap.astronomy.utils;

import android.app.Activity;

import com.ap.astronomy.widgets.pop.LoadDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Passes the share result on to a ShareCallback. A loading dialog shows from the start of the share
 * until the share sheet takes over (the caller's onPause calls closeDis) or a result arrives.
 */
public class CustomShareListener implements UMShareListener {

    private final ShareCallback callback;
    private final LoadDialog dialog;

    CustomShareListener(Activity activity, ShareCallback callback) {
        this.callback = callback;
        dialog = new LoadDialog(activity);
        // Back closes it should the share sheet never take over.
        dialog.setCancelable(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void closeDis() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        closeDis();
        if (callback != null) {
            callback.onShareType(platform.name());
            callback.onShareResult("分享成功", 1);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        closeDis();
        if (callback != null) {
            callback.onShareType(platform.name());
            callback.onShareResult("分享失败", -1);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        closeDis();
        if (callback != null) {
            callback.onShareType(platform.name());
            callback.onShareResult("分享取消", 0);
        }
    }
}
