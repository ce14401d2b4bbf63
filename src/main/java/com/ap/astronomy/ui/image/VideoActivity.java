/*
 * Plays the video whose URI string arrives in the "path" extra, using a VideoView with a media
 * controller. imageView is an overlay: it is hidden once the player is prepared and playback
 * starts, and shown again when the video ends. video() reloads the same path and starts it;
 * VideoActivity_ViewBinding calls it when the overlay is tapped. Back presses and destruction stop
 * playback if it is still running.
 */
package com.ap.astronomy.ui.image;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity;

public class VideoActivity extends BaseActivity {


    ImageView imageView;
    VideoView videoView;

    @Override
    protected int createLayout() {
        return R.layout.activity_video;
    }


    /**
     * Set in initViews from the extras. It stays null when the activity was started without
     * extras.
     */
    String path;
    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            path = bundle.getString("path");
            videoView.setVideoURI(Uri.parse(path));
            //设置VideoView关联的方位条
            MediaController mediaController = new MediaController(this);
            // Padding is 20 px on the left, right and bottom, with none on top.
            mediaController.setPadding(20,0,20,20);
            videoView.setMediaController(mediaController);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only here, once the player is ready, so the overlay never
                    // hides a video that cannot play.
                    imageView.setVisibility(View.GONE);
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rewinds, then stops. stopPlayback releases the player, which is why video()
                    // sets the URI again before starting.
                    videoView.seekTo(0);
                    videoView.stopPlayback();
                    imageView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    public void video(){
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (videoView.isPlaying()){
            videoView.stopPlayback();
        }

        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoView != null && videoView.isPlaying() == true) {

            videoView.stopPlayback();
        }
        this.finish();

    }

}
