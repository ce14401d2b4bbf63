// Stand-in for the Phoenix picker (guoxiaoxing/phoenix): MediaEntity, one picked image or video.
package com.guoxiaoxing.phoenix.core.model;

public class MediaEntity {
    private final String finalPath;
    private final String mimeType;
    private final long duration;

    public MediaEntity(String finalPath, String mimeType, long duration) {
        this.finalPath = finalPath;
        this.mimeType = mimeType;
        this.duration = duration;
    }

    public int getFileType() {
        return MimeType.getFileType(mimeType);
    }

    public String getFinalPath() {
        return finalPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }
}
