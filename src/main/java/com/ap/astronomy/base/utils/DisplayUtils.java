package com.ap.astronomy.base.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * dp to whole pixels, rounded: 350dp at density 2 gives 700.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
