// Stand-in for the Tencent LiteAV superplayer demo module (com.tencent.liteav.demo.superplayer): SuperPlayerDef.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {
    public enum PlayerState {
        INIT, LOADING, PLAYING, PAUSE, END
    }

    public enum PlayerMode {
        WINDOW, FULLSCREEN, FLOAT
    }
}
