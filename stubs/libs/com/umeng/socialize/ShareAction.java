// Stand-in for Umeng share: opens Android's share sheet (ACTION_SEND chooser) for a link; UMShareAPI reports the result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    static final int REQUEST_CODE = 0x5EA;

    private final Activity activity;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, web.toText());
        UMShareAPI.get(activity).pending = listener;
        try {
            activity.startActivityForResult(Intent.createChooser(send, web.getTitle()), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).pending = null;
            if (listener != null) {
                listener.onError(SHARE_MEDIA.MORE, e);
            }
        }
    }
}
