/*
 * Plays an observatory's live stream inside an in-page player that can switch to full screen or a
 * floating window. initViews reads the id, name and live id from the intent extras, applies the
 * global player settings and keeps the screen on. Each onResume asks the presenter for the live
 * details. On success, getObservatoryLiveSuccess shows the name and the HTML introduction and
 * passes the pull URL to playNewVideo, which chooses how to play it from the URL's form. The back
 * icon and the player callbacks move a playing stream into a floating window. The lifecycle
 * methods pause, reset or release the player except while it floats.
 */
package com.ap.astronomy.ui.observatory.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.entity.ObservatoryLiveEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.observatory.ObservatoryContract;
import com.ap.astronomy.ui.observatory.model.VideoModel;
import com.ap.astronomy.ui.observatory.presenter.SuperPlayerPresenter;
import com.ap.astronomy.utils.UserHelper;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.common.utils.IntentUtils;

import java.util.ArrayList;

public class SuperPlayerActivity extends BaseMvpActivity<SuperPlayerPresenter> implements View.OnClickListener, ObservatoryContract.SuperPlayerView ,SuperPlayerView.OnSuperPlayerViewCallback {
    private final static String TAG = "SuperPlayerActivity";

    /**
     * Height-to-width factor used by adjustSuperPlayerViewAndMaskHeight. For a 1080-pixel-wide
     * display the player height becomes (int) 607.5 = 607.
     */
    private static final float sPlayerViewDisplayRatio = 0.5625f;

    private RelativeLayout mLayoutTitle;
    private ImageView mImageBack;
    private SuperPlayerView mSuperPlayerView;
    private boolean mVideoHasPlay;
    private final static int LIST_TYPE_LIVE = 0;
    private final static int LIST_TYPE_VOD = 1;

    private Context mContext;
    /**
     * Placeholder image set on every model that playNewVideo builds.
     */
    private static final String DEFAULT_IMAGHOLDER = "http://xiaozhibo-10055601.file.myqcloud.com/coverImg.jpg";
    WebView tvIntroduce;
    TextView tvName;
    private UserEntity userEntity;
    /**
     * Read from the intent extras in initViews. Both stay 0 when there are no extras, and live_id
     * is the value sent with the presenter request.
     */
    private int observatoryId = 0;
    private int live_id= 0;

    @Override
    protected SuperPlayerPresenter createPresenter() {
        return new SuperPlayerPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the newest extras. initViews
        // is the only method here that reads those extras, so a new intent alone does not rerun
        // that parsing.
        setIntent(intent);
    }



    @Override
    public void initViews() {
        mContext = SuperPlayerActivity.this;
        mLayoutTitle = findViewById(R.id.superplayer_rl_title);
        mImageBack = findViewById(R.id.superplayer_iv_back);
        mImageBack.setOnClickListener(this);
        mSuperPlayerView = findViewById(R.id.superVodPlayerView);
        mSuperPlayerView.setPlayerViewCallback(this);
        // The stored user's id is read in setObservatoryLive, so a user must be present by the
        // time onResume runs.
        userEntity = UserHelper.getUserInfo(this);

        //获取页面传递的数据
        Bundle bundle =  getIntent().getExtras();
        if(bundle!=null){
            // Bundle.getInt returns 0 for a missing key, so an absent id or live_id becomes 0.
            this.observatoryId = bundle.getInt("id");
            if(tvName!=null&&!bundle.getString("name").isEmpty()){
                tvName.setText(bundle.getString("name"));
            }
            this.live_id = bundle.getInt("live_id");
        }
        // The global player settings are applied here, before the first stream request, which
        // happens later in onResume.
        initSuperVodGlobalSetting();
        mVideoHasPlay = false;

        // Keeps the display on while this window is shown, so playback is not cut off by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //设置天文台直播
    private void setObservatoryLive(){
        // Sends the user id and live id to the presenter. The reply comes back through
        // getObservatoryLiveSuccess or showFails.
        mPresenter.getObservatoryLive(userEntity.id,this.live_id);
    }

    private void playNewVideo(String videoURL,String title){
        VideoModel model = new VideoModel();
        model.title = title;
        model.videoURL = videoURL;
        model.placeholderImage = DEFAULT_IMAGHOLDER;
        // A URL containing the live-push host gets one definition entry: the same URL, labelled
        // with the super-definition string. playVideoModel later copies that entry into the
        // player's URL list.
        if (!TextUtils.isEmpty(model.videoURL) && model.videoURL.contains("livepush.myqcloud.com")) {
            model.multiVideoURLs = new ArrayList<>(1);
            model.multiVideoURLs.add(new VideoModel.VideoPlayerURL(getString(R.string.superplayer_definition_super), model.videoURL));
        }

        // Because of short-circuiting, playSuperPlayerVideo runs only for player-scheme URLs, and
        // the toast appears only when it returns true.
        if (isSuperPlayerVideo(model) && playSuperPlayerVideo(model)) {
            Toast.makeText(getApplicationContext(), "开始播放短视频", Toast.LENGTH_SHORT).show();
        }
        if(isLivePlay(model)){
            playVideoModel(model);
            Toast.makeText(getApplicationContext(), "开始播放直播画面", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds a player model holding only a fresh video id and starts it. Returns true if
     * playWithModel returns without throwing; otherwise it shows the scan-code tip and returns
     * false.
     */
    private boolean playSuperPlayerVideo(VideoModel videoModel) {
        SuperPlayerModel playerModel = new SuperPlayerModel();
        boolean played = false;
        try {
            playerModel.videoId = new SuperPlayerVideoId();
            mSuperPlayerView.playWithModel(playerModel);
            played = true;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.superplayer_scancode_tip, Toast.LENGTH_SHORT).show();
        }

        return played;
    }

    /**
     * Converts a VideoModel into a player model and starts it. A non-empty URL takes precedence
     * over a file id, and a player-scheme URL is handed to playSuperPlayerVideo instead. In every
     * other case the title, play action, images and duration are copied over.
     */
    private void playVideoModel(VideoModel videoModel) {
        SuperPlayerModel playerModel = new SuperPlayerModel();
        playerModel.vipWatchMode = videoModel.vipWatchModel;

        // When the source has no watermark config, the player model's own setting is kept.
        if (videoModel.dynamicWaterConfig != null) {
            playerModel.dynamicWaterConfig = videoModel.dynamicWaterConfig;
        }

        if (!TextUtils.isEmpty(videoModel.videoURL)) {
            if (isSuperPlayerVideo(videoModel)) {
                playSuperPlayerVideo(videoModel);
                return;
            }

            playerModel.title = videoModel.title;
            playerModel.url = videoModel.videoURL;
            // The list is created even when there are no alternates, so a URL source always gives
            // the player a non-null list.
            playerModel.multiURLs = new ArrayList<>();
            if (videoModel.multiVideoURLs != null) {
                for (VideoModel.VideoPlayerURL item : videoModel.multiVideoURLs) {
                    playerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(item.url, item.title));
                }
            }
        }
        else if (!TextUtils.isEmpty(videoModel.fileid)){
            // A file id is used only when the URL is empty, and the pSign value is passed along as
            // given.
            playerModel.videoId = new SuperPlayerVideoId();

            playerModel.videoId.fileId = videoModel.fileid;
            playerModel.videoId.pSign  = videoModel.pSign;
        }

        playerModel.title = videoModel.title;
        playerModel.playAction = videoModel.playAction;

        playerModel.placeholderImage = videoModel.placeholderImage;
        playerModel.coverPictureUrl  = videoModel.coverPictureUrl;
        playerModel.duration         = videoModel.duration;

        mSuperPlayerView.playWithModel(playerModel);
    }


    @Override
    public void onStartFullScreenPlay() {
        // Hiding the title bar here and showing it again in onStopFullScreenPlay keeps the two
        // full-screen states paired.
        mLayoutTitle.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        mLayoutTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFloatCloseBtn() {
        // Closing the floating window stops playback and ends this screen.
        mSuperPlayerView.resetPlayer();
        finish();
    }

    @Override
    public void onClickSmallReturnBtn() {
        showFloatWindow();
    }

    @Override
    public void onStartFloatWindowPlay() {
        // Sends the user to the home screen, so this activity goes to the background while the
        // floating window keeps playing.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        IntentUtils.safeStartActivity(this, intent);
    }


    /**
     * Sizes the player to the full display width and a height of width times
     * sPlayerViewDisplayRatio.
     */
    private void adjustSuperPlayerViewAndMaskHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        ViewGroup.LayoutParams params = mSuperPlayerView.getLayoutParams();
        params.width = width;
        params.height = (int) (width * sPlayerViewDisplayRatio);
        mSuperPlayerView.setLayoutParams(params);
    }


    private void initSuperVodGlobalSetting() {
        // The values below are written into the shared global config instance, so they affect
        // every player that reads it after this point.
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // 开启悬浮窗播放
        prefs.enableFloatWindow = true;
        // 设置悬浮窗的初始位置和宽高
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        // The floating window starts at the top-left corner, sized 810 by 540.
        rect.x = 0;
        rect.y = 0;
        rect.width = 810;
        rect.height = 540;
        prefs.floatViewRect = rect;
        // 设置播放器缓存策略，最大缓存3个视频
        prefs.maxCacheItem = 3;
        prefs.enableHWAcceleration = true;
        prefs.renderMode = 1;
    }
    private boolean isLivePlay(VideoModel videoModel) {
        String url = videoModel.videoURL;
        if (TextUtils.isEmpty(videoModel.videoURL)) {
            return false;
        }
        else if (url.startsWith("rtmp://")) {
            return true;
        }
        else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
            return true;
        }
        return false;
    }

    /**
     * Recognises the player's own VOD scheme by its prefix; a null URL returns false.
     */
    private boolean isSuperPlayerVideo(VideoModel videoModel) {
        String url = videoModel.videoURL;
        if (url != null && url.startsWith("txsuperplayer://play_vod")) {
            return  true;
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The live details are requested on every resume, so coming back to this screen fetches
        // the stream again and starts it again.
        setObservatoryLive();
        // Only a playing or paused player is resumed. The VIP view check keeps playback from
        // restarting while that overlay is shown.
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            Log.i(TAG, "onResume state :" + mSuperPlayerView.getPlayerState());
            if (!mSuperPlayerView.isShowingVipView()) {
                mSuperPlayerView.onResume();
            }
            // Returning to the activity brings a floating player back into the in-page window.
            if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // 调节状态栏及背景
        if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            // API 12 to 27 hide the navigation and status bars. API 28 and later lay the content
            // out under the status bar and paint it black. API 11 and below leave the window
            // unchanged.
            if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT < 28) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (android.os.Build.VERSION.SDK_INT >= 28) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.BLACK);
            }
        }
    }
    /**
     * Looks up the platform's status_bar_height dimension by name. A resource id of 0 means it was
     * not found, and the method then returns 0 rather than throwing.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * On Lollipop and later, lets content draw behind a transparent status bar while keeping a
     * stable layout. On older versions the window is left unchanged.
     */
    public static void setTransparent(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * Turns FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS on or off together. The fullscreen flag is
     * changed on the attributes object, which only takes effect once it is written back with
     * setAttributes.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause state :" + mSuperPlayerView.getPlayerState());
        // A floating player keeps playing while the activity is paused; every other mode is paused
        // along with the activity.
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release runs on every destroy, but the reset is skipped in float mode so the floating
        // window's playback is not reset along with the activity.
        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.resetPlayer();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.superplayer_iv_back:
                // The title back icon tries the floating window first, unlike the system back key,
                // which finishes directly in onBackPressed.
                showFloatWindow();
                break;
            default:
                break;
        }
    }

    /**
     * A playing stream moves to the floating window and the activity stays alive. In any other
     * state the player is reset and the screen closes.
     */
    private void showFloatWindow() {
        // 显示悬浮窗播放
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.FLOAT);
        } else {
            mSuperPlayerView.resetPlayer();
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Finishing here means the back key never switches to the floating window.
        finish();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(intent!=null){
            String result = intent.getStringExtra("result");
            if(TextUtils.isEmpty(result))return;
        }


    }



    @Override
    protected int createLayout() {
        return R.layout.superplayer_activity_supervod_player;
    }

    @Override
    public void getObservatoryLiveSuccess(ObservatoryLiveEntity observatoryLiveEntity) {
        //webView
        if (tvIntroduce!=null){
            tvIntroduce.setHorizontalScrollBarEnabled(false);
            tvIntroduce.setVerticalScrollBarEnabled(false);
            WebSettings settings = tvIntroduce.getSettings();
            settings.setDefaultTextEncodingName("UTF-8");
            // The HTML is loaded with a null base URL, so the page gets the default blank base and
            // relative links in it have nothing real to resolve against.
            tvIntroduce.loadDataWithBaseURL(null, observatoryLiveEntity.content, "text/html", "UTF-8", null);
        }
        // Looks up the title view inside the player layout; this local variable hides the bound
        // tvName field.
        TextView tvName = findViewById(R.id.superplayer_tv_name);
        if(tvName!=null&&!observatoryLiveEntity.name.isEmpty()){
            tvName.setText(observatoryLiveEntity.name);
        }
        Log.d(TAG, "playExternalVideo: videoURL -> " +observatoryLiveEntity.app_pull);
        // app_pull is the stream URL handed to playNewVideo, which decides how the stream is
        // played, or whether it is played at all.
        playNewVideo(observatoryLiveEntity.app_pull, observatoryLiveEntity.name);

    }

    @Override
    public void showFails(String msg) {
        // A failed request is only shown as a toast; the next request is made on the next resume.
        showToast(msg);
    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onError(int code) {
        // Every player error is shown as a toast that includes the numeric error code.
        showToast("播放错误！暂无直播，错误代码code="+code);


    }
}
