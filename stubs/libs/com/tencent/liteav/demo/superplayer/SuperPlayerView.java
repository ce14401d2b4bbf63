// Stand-in for the Tencent LiteAV superplayer demo module (com.tencent.liteav.demo.superplayer): SuperPlayerView, a FrameLayout around android.widget.VideoView.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class SuperPlayerView extends FrameLayout {
    private final VideoView videoView;
    private OnSuperPlayerViewCallback callback;
    private SuperPlayerDef.PlayerState playerState = SuperPlayerDef.PlayerState.INIT;
    private SuperPlayerDef.PlayerMode playerMode = SuperPlayerDef.PlayerMode.WINDOW;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                playerState = SuperPlayerDef.PlayerState.PLAYING;
                if (callback != null) {
                    callback.onPlaying();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playerState = SuperPlayerDef.PlayerState.END;
                if (callback != null) {
                    callback.onPlayEnd();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playerState = SuperPlayerDef.PlayerState.END;
                if (callback != null) {
                    callback.onError(what);
                }
                // Handled here, so VideoView shows no dialog of its own.
                return true;
            }
        });
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    /** Plays model.url; a model without one (a fileId only) is reported through onError. */
    public void playWithModel(SuperPlayerModel model) {
        videoView.stopPlayback();
        if (TextUtils.isEmpty(model.url)) {
            playerState = SuperPlayerDef.PlayerState.END;
            if (callback != null) {
                callback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
            return;
        }
        playerState = SuperPlayerDef.PlayerState.LOADING;
        videoView.setVideoURI(Uri.parse(model.url));
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return playerMode;
    }

    /** The stand-in has no VIP preview overlay, so it is never showing. */
    public boolean isShowingVipView() {
        return false;
    }

    public void onResume() {
        if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
            videoView.start();
            playerState = SuperPlayerDef.PlayerState.PLAYING;
        }
    }

    public void onPause() {
        if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
            videoView.pause();
            playerState = SuperPlayerDef.PlayerState.PAUSE;
        }
    }

    /** Stops playback and frees the media player. */
    public void release() {
        videoView.stopPlayback();
        playerState = SuperPlayerDef.PlayerState.INIT;
    }

    public void resetPlayer() {
        release();
    }

    /** FLOAT is refused unless SuperPlayerGlobalConfig.enableFloatWindow; the view keeps playing in place. */
    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        if (mode == playerMode
                || (mode == SuperPlayerDef.PlayerMode.FLOAT && !SuperPlayerGlobalConfig.getInstance().enableFloatWindow)) {
            return;
        }
        SuperPlayerDef.PlayerMode old = playerMode;
        playerMode = mode;
        if (callback == null) {
            return;
        }
        if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            callback.onStopFullScreenPlay();
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            callback.onStartFullScreenPlay();
        } else if (mode == SuperPlayerDef.PlayerMode.FLOAT) {
            callback.onStartFloatWindowPlay();
        }
    }

    /** onClickFloatCloseBtn and onClickSmallReturnBtn belong to player buttons the stand-in does not draw. */
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlaying();

        void onPlayEnd();

        void onError(int code);
    }
}
