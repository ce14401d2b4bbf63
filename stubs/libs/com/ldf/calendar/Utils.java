// Stand-in for the ldf SuperCalendar library (com.ldf.calendar): Utils, mark data and dp conversion.
package com.ldf.calendar;

import android.content.Context;

import java.util.HashMap;

public final class Utils {
    /** Marks keyed by CalendarDate.toString() ("y-M-d"); callers fill and read this one shared map. */
    private static final HashMap<String, String> MARK_DATA = new HashMap<>();

    private Utils() {
    }

    public static HashMap<String, String> loadMarkData() {
        return MARK_DATA;
    }

    public static int dpi2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
