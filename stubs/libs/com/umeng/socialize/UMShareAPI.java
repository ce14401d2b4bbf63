// Stand-in for Umeng share: hands the share sheet's activity result to the listener of the last ShareAction.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    UMShareListener pending;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ShareAction.REQUEST_CODE || pending == null) {
            return;
        }
        UMShareListener listener = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(SHARE_MEDIA.MORE);
        } else {
            listener.onCancel(SHARE_MEDIA.MORE);
        }
    }
}
