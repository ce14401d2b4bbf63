// Stand-in for the Tencent LiteAV superplayer demo module (com.tencent.liteav.demo.superplayer): SuperPlayerGlobalConfig.
package com.tencent.liteav.demo.superplayer;

/** Settings shared by every SuperPlayerView; the stand-in player reads enableFloatWindow. */
public class SuperPlayerGlobalConfig {
    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    public boolean enableFloatWindow;
    public TXRect floatViewRect;
    public int maxCacheItem;
    public boolean enableHWAcceleration;
    public int renderMode;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    public static class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
