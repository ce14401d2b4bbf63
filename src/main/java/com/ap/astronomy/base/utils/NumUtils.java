package com.ap.astronomy.base.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Short form of counts.
 */
public class NumUtils {

    private static NumUtils instance;

    private NumUtils() {
    }

    public static synchronized NumUtils getInstance() {
        if (instance == null) {
            instance = new NumUtils();
        }
        return instance;
    }

    /**
     * Counts below 10000 are returned as given; larger ones in 万 with one decimal cut off, so
     * "12345" gives "1.2万" and "20000" gives "2万".
     */
    public String getNum(String num) {
        long count = Long.parseLong(num);
        if (count < 10000) {
            return num;
        }
        DecimalFormat format = new DecimalFormat("0.#");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(count / 10000.0) + "万";
    }
}
