/*
 * Holds the key strings used for push message data and a helper that maps a push platform's byte
 * code to an SDK name string. Codes 1 to 5 and 8 have names of their own.
 */
package com.ap.astronomy.jpush;

public class StaticField {

    public static final String KEY_WHICH_PUSH_SDK = "rom_type";
    public static final String KEY_TITLE = "n_title";
    public static final String KEY_CONTENT = "n_content";
    public static final String KEY_EXTRAS = "n_extras";
    public static final String KEY_MSGID = "msg_id";

    /**
     * 根据推送平台类型返回推送SDK名称，未知类型返回 jpush
     */
    public static String getPushSDKName(byte sdkType) {
        // This starting value is what gets returned whenever no case matches.
        String sdkName = "jpush";
        // There is no default branch, so 0, 6, 7, negative bytes and anything above 8 all keep the
        // starting value.
        switch (sdkType) {
            case 1:
                sdkName = "xiaomi";
                break;
            case 2:
                sdkName = "huawei";
                break;
            case 3:
                sdkName = "meizu";
                break;
            case 4:
                sdkName = "oppo";
                break;
            case 5:
                sdkName = "vivo";
                break;
            case 8:
                sdkName = "fcm";
                break;
        }

        return sdkName;
    }

}
