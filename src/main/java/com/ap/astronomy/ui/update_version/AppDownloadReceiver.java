/*
 * Turns download broadcasts into callbacks by reading the "type" extra. A type of "err" passes the
 * "err" string to downloadFail. A type of "doing" passes the "progress" int to downloading, and a
 * progress of exactly 100 then also calls downloadComplete. Any other type is ignored.
 */
package com.ap.astronomy.ui.update_version;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 说明：文件下载广播
 */
public abstract class AppDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //获取广播数据
        Bundle bundle = intent.getExtras();
        String type = bundle.getString("type");
        int progress;
        if (type.equals("err")) {
            downloadFail(bundle.getString("err"));
        } else if (type.equals("doing")) {
            progress = bundle.getInt("progress");
            downloading(progress);
            // At 100 the progress callback runs first and the completion callback second, so a
            // subclass shows a full bar before it finishes.
            if (progress == 100) {
                downloadComplete();
            }
        }
    }

    /**
     * 下载完成
     */
    protected abstract void downloadComplete();

    protected abstract void downloading(int progress);

    protected abstract void downloadFail(String msg);

}
