package com.ap.astronomy.event;

/**
 * Carries the WeChat auth code to LoginActivity.
 */
public class WxLoginEvent {

    private String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
