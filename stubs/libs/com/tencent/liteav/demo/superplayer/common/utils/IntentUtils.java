// Stand-in for the Tencent LiteAV superplayer demo module (com.tencent.liteav.demo.superplayer): IntentUtils.
package com.tencent.liteav.demo.superplayer.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IntentUtils {
    /** Starts intent, logging instead of crashing when no activity handles it. */
    public static void safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("IntentUtils", "no activity for " + intent, e);
        }
    }
}
