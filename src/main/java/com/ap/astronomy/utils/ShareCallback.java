package com.ap.astronomy.utils;

/**
 * Outcome of a share started by Helper.shareOpen.
 */
public interface ShareCallback {
    /**
     * The platform the link went to (the system share sheet reports "MORE").
     */
    void onShareType(String type);

    /**
     * flag: 1 shared, 0 cancelled, -1 failed; result is a message for the user.
     */
    void onShareResult(String result, int flag);
}
