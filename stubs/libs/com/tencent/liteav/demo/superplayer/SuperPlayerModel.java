// Stand-in for the Tencent LiteAV superplayer demo module (com.tencent.liteav.demo.superplayer): SuperPlayerModel.
package com.tencent.liteav.demo.superplayer;

import com.tencent.liteav.demo.superplayer.model.VipWatchModel;
import com.tencent.liteav.demo.superplayer.model.entity.DynamicWaterConfig;

import java.util.List;

public class SuperPlayerModel {
    public SuperPlayerVideoId videoId;
    public String title;
    /** The address SuperPlayerView plays. */
    public String url;
    public List<SuperPlayerURL> multiURLs;
    /**
     * This stub's SuperPlayerView never reads playAction and always starts once the video is
     * prepared; the Tencent player reads it to decide whether to start on its own.
     */
    public int playAction;
    public String placeholderImage;
    public String coverPictureUrl;
    public int duration;
    public VipWatchModel vipWatchMode;
    public DynamicWaterConfig dynamicWaterConfig;

    public static class SuperPlayerURL {
        public String url;
        public String qualityName;

        public SuperPlayerURL(String url, String qualityName) {
            this.url = url;
            this.qualityName = qualityName;
        }
    }
}
