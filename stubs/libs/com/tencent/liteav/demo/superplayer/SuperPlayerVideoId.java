// Stand-in for the Tencent LiteAV superplayer demo module (com.tencent.liteav.demo.superplayer): SuperPlayerVideoId.
package com.tencent.liteav.demo.superplayer;

/** A cloud VOD file id; the stand-in player cannot resolve it and plays only SuperPlayerModel.url. */
public class SuperPlayerVideoId {
    public String fileId;
    public String pSign;
}
