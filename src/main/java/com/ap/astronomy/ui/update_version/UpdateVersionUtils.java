/*
 * Exposes one eagerly created instance through getInstance, and the private constructor prevents
 * any others. getConfig_update has an empty body.
 */
package com.ap.astronomy.ui.update_version;

import android.app.Activity;

public class UpdateVersionUtils {

    private static UpdateVersionUtils updateVersionUtils = new UpdateVersionUtils();

    private UpdateVersionUtils() {
    }

    public static UpdateVersionUtils getInstance() {
        return updateVersionUtils;
    }

    public void getConfig_update(Activity activity, boolean isForceCheck, int isNotification, int type) {

    }
}
