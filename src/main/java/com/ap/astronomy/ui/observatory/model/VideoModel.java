/*
 * A mutable holder of public fields with no logic. videoURL holds one address, while
 * multiVideoURLs lists alternative definitions as title and url pairs. vipWatchModel and
 * dynamicWaterConfig pass the player library's own types through unchanged.
 */
package com.ap.astronomy.ui.observatory.model;

import com.tencent.liteav.demo.superplayer.model.VipWatchModel;
import com.tencent.liteav.demo.superplayer.model.entity.DynamicWaterConfig;

import java.util.List;

/**
 * What SuperPlayerActivity knows about one stream before it builds the player's SuperPlayerModel.
 */
public class VideoModel {
    public String title;
    public String videoURL;
    public String placeholderImage;
    public String coverPictureUrl;
    public String fileid;
    public String pSign;
    public int duration;
    public int playAction;
    /**
     * Left null unless set, since the class supplies no defaults; duration and playAction start at
     * 0.
     */
    public List<VideoPlayerURL> multiVideoURLs;
    public VipWatchModel vipWatchModel;
    public DynamicWaterConfig dynamicWaterConfig;

    /**
     * One selectable definition of the stream.
     */
    public static class VideoPlayerURL {
        public String title;
        public String url;

        public VideoPlayerURL(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }
}
