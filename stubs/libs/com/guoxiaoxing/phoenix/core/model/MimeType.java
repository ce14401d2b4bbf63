// Stand-in for the Phoenix picker (guoxiaoxing/phoenix): MimeType, file types of picked media.
package com.guoxiaoxing.phoenix.core.model;

public final class MimeType {
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;

    private MimeType() {
    }

    public static int ofVideo() {
        return VIDEO;
    }

    /** VIDEO for a "video/..." MIME type, IMAGE otherwise. */
    public static int getFileType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video") ? VIDEO : IMAGE;
    }
}
