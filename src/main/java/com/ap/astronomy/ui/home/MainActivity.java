/*
 * Hosts the app's four bottom tabs, keeping one instance of each fragment and switching between
 * them by hiding the current one and showing or adding the chosen one. onCheckedChanged maps a
 * radio button to a tab index and recolours the status bar, then showFragment runs the
 * transaction. The index is saved across recreation, and the fragments are found again by the tags
 * they were added under. At startup the activity also sends the push registration id for a
 * logged-in user, asks the server for version information, and routes a tapped notification
 * carried in its launch intent. Pressing back twice within two seconds closes every activity and
 * ends the process.
 */
package com.ap.astronomy.ui.home;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.ap.astronomy.App;
import com.ap.astronomy.R;
import com.ap.astronomy.api.HomeApi;
import com.ap.astronomy.api.SDKApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.permission.PermissionsChecker;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.AppManager;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.entity.VersionEntity;
import com.ap.astronomy.jpush.JpushEntity;
import com.ap.astronomy.jpush.PushMessageReceiver;
import com.ap.astronomy.jpush.StaticField;
import com.ap.astronomy.ui.account.view.ChooseIdentityActivity;
import com.ap.astronomy.ui.home.view.FoundFragment;
import com.ap.astronomy.ui.home.view.HomeFragment;
import com.ap.astronomy.ui.home.view.MeFragment;
import com.ap.astronomy.ui.home.view.SubjectFragment;
import com.ap.astronomy.ui.update_version.AppDownloadService;
import com.ap.astronomy.ui.update_version.Update;
import com.ap.astronomy.ui.update_version.VersionUpdateEvent;
import com.ap.astronomy.utils.FileUtils;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.VersionUpdatePop;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.beta.Beta;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "MainActivity";
    /**
     * Requested together by permissions(), which receives one combined boolean for the whole set.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    FrameLayout flMain;
    RadioGroup rg;
    RadioButton rbSubject;
    private UserEntity userEntity;
    private ImmersionBar mImmersionBar;
    private RxPermissions rxPermissions;
    private Disposable disposable;
    /**
     * Starts as a bare placeholder that was never added, so the first showFragment has a non-null
     * fragment to hide; after that it points at the tab last shown.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * List index is the tab index: 0 home, 1 found, 2 subject, 3 me. This matches the positions
     * set in onCheckedChanged and the tags used by showFragment.
     */
    private List<Fragment> fragmentList;
    private HomeFragment homeFragment;
    private FoundFragment foundFragment;
    private SubjectFragment subjectFragment;
    private MeFragment meFragment;
    private int position = 0;//默认显示第一页

    /**
     * Keys read from the notification JSON in handleOpenClick.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    /**
     * 存储当前Fragment下标
     */
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";

    @Override
    protected int createLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // Registers this activity with Beta as one on which its upgrade screens may appear.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        rxPermissions = new RxPermissions(this);
        setTopColor(true);
        // initFragment must run before showFragment, which indexes fragmentList.
        initFragment();
        rg.setOnCheckedChangeListener(this);
        // Position is reset here, so the first tab shown from initViews is always home.
        position = 0;
        showFragment(position);
        // Only a logged-in user has the registration id sent; bindJpush also stops on its own for
        // a missing user or id "0".
        if (isLogin()) {
            //重复登录调用
            String registrationId = JPushInterface.getRegistrationID(this);
            bindJpush(registrationId);
            Log.d("regId", "initOther: push regId = " + registrationId);
        }

        version();

    }

    @Override
    public void initData() {
        super.initData();
        handleOpenClick();
    }

    /**
     * Sends the stored user id with the push registration id to the server. Nothing is sent when
     * no user is stored or the id is "0". The id string is turned into an Integer, so a
     * non-numeric id throws NumberFormatException. Success and failure are both ignored.
     */
    private void bindJpush(String registrationId) {
        UserEntity userEntity = UserHelper.getUserInfo(this);
        if (userEntity == null) {
            return;
        }

        if (userEntity.id.equals("0")) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", Integer.valueOf(userEntity.id));
        map.put("jpush_id", registrationId);
        addSubscriber(RetrofitHelper.createApi(SDKApi.class).jpush(createAesBody(map)), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
            }

        });
    }

    /**
     * 前往全部资讯
     */
    public void goToAllInformation() {
        // Checking the button fires onCheckedChanged, which sets position 2 and shows the subject
        // tab.
        rbSubject.setChecked(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Saved so initFragmentBundle can read the tab index back after recreation.
        outState.putInt(CURRENT_FRAGMENT, position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initFragmentBundle(Bundle savedInstanceState) {
        super.initFragmentBundle(savedInstanceState);
        // Only a recreated activity gets a bundle; on a fresh start position keeps its initial 0.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(CURRENT_FRAGMENT);
            //清空集合数据
            flMain.removeAllViews();
        }
    }

    /**
     * Hides the tab now shown and shows the one at position, first adding it under the tag
     * position+"" if the manager does not hold it yet. For example, position 2 the first time adds
     * SubjectFragment with tag "2", which initFragment finds after a recreation. currentFragment
     * is updated before commit, so the next call hides this tab. A position outside 0..3 throws
     * IndexOutOfBoundsException from fragmentList.get.
     */
    private void showFragment(int position) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        //判断当前Fragment是否添加过
        if (fragmentList.get(position).isAdded()) {
            ft.hide(currentFragment).show(fragmentList.get(position));
        } else {
            ft.hide(currentFragment).add(R.id.fl_main, fragmentList.get(position), position + "");
        }
        currentFragment = fragmentList.get(position);
        ft.commit();
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        // After a recreation the manager already holds the tabs it restored, under the tags that
        // showFragment gave them; those are used again instead of adding new ones on top.
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = fm.findFragmentByTag("0") == null ? new HomeFragment() : (HomeFragment) fm.findFragmentByTag("0");
        foundFragment = fm.findFragmentByTag("1") == null ? new FoundFragment() : (FoundFragment) fm.findFragmentByTag("1");
        subjectFragment = fm.findFragmentByTag("2") == null ? new SubjectFragment() : (SubjectFragment) fm.findFragmentByTag("2");
        meFragment = fm.findFragmentByTag("3") == null ? new MeFragment() : (MeFragment) fm.findFragmentByTag("3");
        fragmentList.add(homeFragment);
        fragmentList.add(foundFragment);
        fragmentList.add(subjectFragment);
        fragmentList.add(meFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the me tab gets top_color for the status bar; the others get c_ff. An unknown id
        // leaves position unchanged, so the current tab is shown again.
        switch (checkedId) {
            case R.id.rb_found:
                position = 1;
                setTopColor(true);
                break;
            case R.id.rb_home:
                position = 0;
                setTopColor(true);
                break;
            case R.id.rb_me:
                position = 3;
                setTopColor(false);
                break;
            case R.id.rb_subject:
                position = 2;
                setTopColor(true);
                break;
            default:
                break;
        }
        showFragment(position);
    }

    /**
     * Builds a new ImmersionBar setup on each call and keeps it in mImmersionBar so onDestroy can
     * release it. The flag only picks the bar colour; the dark-font setting is the same in both
     * branches.
     */
    private void setTopColor(boolean white) {
        if (white) {
            mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.c_ff)
                    .statusBarDarkFont(true, 0.2f);
        } else {
            mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.top_color)
                    .statusBarDarkFont(true, 0.2f);
        }
        mImmersionBar.init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of back is handled here; other keys and the up event go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // mExitTime starts at 0, so the first press always shows the hint and records the
            // time, say 10000 ms. A second press at 11500 ms is 1500 ms later, within 2000, so it
            // closes all activities and ends the process. A press at 12500 ms would instead show
            // the hint again and restart the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast(getString(R.string.exit_app_tips));
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().finishAllActivity();
                finish();
                System.exit(0);
            }
            // Back is consumed in both branches, so the base class never handles it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit hint; it stays 0 until the first press.
     */
    private long mExitTime;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mImmersionBar is set by setTopColor, and disposable is set only once permissions() has
        // subscribed, so either may still be null here.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void sub() {
        // Runs from the image_sub click wired in the view binding. Only a logged-in user goes on
        // to ChooseIdentityActivity.
        if (!isLogin()) {
            return;
        }
        startActivity(ChooseIdentityActivity.class);
    }

    /**
     * Shows the missing-permission dialog when any permission in the set is refused. The
     * subscription is kept in disposable so onDestroy can dispose it.
     */
    private void permissions() {
        disposable = rxPermissions.request(NEEDED_PERMISSIONS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // granted is true only when every permission in NEEDED_PERMISSIONS was
                        // granted.
                        if (!granted) {
                            PermissionsChecker permissionsChecker = new PermissionsChecker(MainActivity.this, App.getInstance().getPackage());
                            permissionsChecker.showMissingPermissionDialog(MainActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG", "onResume: >>");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TAG", "onStop: >>>");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TAG", "onRestart: >>");
    }
    /**
     * 版本更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver(Update update) {
        // Runs on the main thread when EventBus delivers an Update event, and installs the APK
        // found at the path FileUtils.getAPKPath gives.
        File file = new File(FileUtils.getAPKPath(MainActivity.this));
        AppDownloadService.installApkFile(MainActivity.this, file);
    }

    /**
     * 版本更新
     */
    public void version() {
        HashMap<String, Object> map = new HashMap<>();
        // The request carries user_id 0, not the logged-in user's id.
        map.put("user_id", 0);
        addSubscriber(RetrofitHelper.createApi(HomeApi.class).get_version(createAesBody(map)), new BaseSubscriber<HttpResult<VersionEntity>>() {
            @Override
            protected void onSuccess(HttpResult<VersionEntity> result, int code) {
                if (result.data != null) {
                    // The returned code is compared with the fixed value 21. For example, code 21
                    // posts VersionUpdateEvent(true), while code 22 opens the update popup. A null
                    // data shows nothing, and a failure is ignored.
                    if (21 >= result.data.code) {
                        EventBus.getDefault().post(new VersionUpdateEvent(true));
                    } else {
                        VersionUpdatePop versionUpdatePop = null;
                        // must equal to 1 passes true to the popup; any other value, including 0,
                        // passes false.
                        if (result.data.must == 1) {
                            versionUpdatePop = new VersionUpdatePop(MainActivity.this, true, result.data);
                        } else {
                            versionUpdatePop = new VersionUpdatePop(MainActivity.this, false, result.data);
                        }
                        versionUpdatePop.showPopupWindow();
                    }
                }

            }

            @Override
            protected void onFail(String msg, int code, Object data) {
            }
        });
    }
    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");
        String data = null;

        // The intent's data URI is tried first. The JMessageExtra extra is read only when the URI
        // is absent or gives an empty string.
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data)) {
            if (getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }
        }
        Log.d(TAG, "msg content is: " + data);
        // Without a payload there is nothing to parse or report, so the method returns.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        //extras 根据返回的type 跳转相应内容
        if (data != null && !data.isEmpty()) {
            try {
                JSONObject object = new JSONObject(data);
                String msgId = object.optString(KEY_MSGID);
                // optInt gives 0 when the key is missing, and the cast keeps only the low byte.
                byte pushSDK = (byte) object.optInt(KEY_WHICH_PUSH_SDK);
                String title = object.optString(KEY_TITLE);
                String content = object.optString(KEY_CONTENT);
                String extras = object.optString(KEY_EXTRAS);
                StringBuilder builder = new StringBuilder();
                builder.append("msgId:").append(msgId).append("\n");
                builder.append("title:").append(title).append("\n");
                builder.append("content:").append(content).append("\n");
                builder.append("extras:").append(extras).append("\n");
                builder.append("platform:").append(StaticField.getPushSDKName(pushSDK));
                // The open is reported with the message id and channel byte before any routing
                // happens.
                JPushInterface.reportNotificationOpened(this, msgId, pushSDK);

                // 参考 PushMessageReceiver 下面跳转处理
                PushMessageReceiver.goToActivity(this, new Gson().fromJson(extras, JpushEntity.class));
            } catch (JSONException e) {
                // Only malformed outer JSON lands here: it is logged, and the notification is
                // neither reported nor routed.
                e.printStackTrace();
                Log.w(TAG, "parse notification error");
            }
        }
    }

    /**
     * Maps the channel byte to a name. Values 0 to 5 and 8 each have their own name; any other
     * value, such as 6 or 7, falls back to the name for 0.
     */
    private String getPushSDKName(byte pushSDK) {

        String name;
        switch (pushSDK) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                name = "jpush";

        }

        return name;
    }
}
