package com.ap.astronomy.utils;

import android.app.Activity;
import android.support.annotation.DrawableRes;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares links through Umeng, which opens the system share sheet.
 */
public class Helper {

    private static Helper helper;

    private Helper() {
    }

    public static synchronized Helper getHelp() {
        if (helper == null) {
            helper = new Helper();
        }
        return helper;
    }

    /**
     * Shares link with its title and description. The share sheet carries text only, so the
     * thumbnail (imageUrl, or icon when imageUrl is null) is not sent. The result reaches cb once
     * the activity forwards onActivityResult to UMShareAPI.
     */
    public CustomShareListener shareOpen(Activity activity, String link, String title, String description,
                                         String imageUrl, @DrawableRes int icon, ShareCallback cb) {
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        web.setDescription(description);
        CustomShareListener listener = new CustomShareListener(activity, cb);
        new ShareAction(activity).withMedia(web).setCallback(listener).open();
        return listener;
    }
}
