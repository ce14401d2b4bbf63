package com.ap.astronomy.listener;

/**
 * Share and use buttons of a coupon row; position is the row.
 */
public interface YhListener {
    void onShare(int position);

    void onUse(int position);
}
