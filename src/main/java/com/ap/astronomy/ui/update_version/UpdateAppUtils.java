/*
 * Drives an in-app update download. It registers a receiver for
 * "android.intent.action.MY_RECEIVER" broadcasts and checks the storage permission. It asks for
 * confirmation when not on Wi-Fi, and on Android O and later checks the permission to install
 * unknown apps. It then creates the APK file and starts AppDownloadService with the URL and app
 * name. All state is static and shared, so getInstance must run before check to set the context
 * and popup. MyReceiver moves the popup's progress bar and returns the popup to its button state
 * when the download ends or fails.
 */
package com.ap.astronomy.ui.update_version;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ap.astronomy.App;
import com.ap.astronomy.R;
import com.ap.astronomy.utils.FileUtils;
import com.ap.astronomy.utils.NetWorkUtils;
import com.ap.astronomy.widgets.pop.TipsPop;
import com.ap.astronomy.widgets.pop.VersionUpdatePop;

import java.io.File;
import java.io.IOException;

public class UpdateAppUtils {
    /**
     * Replaced on each getInstance call, and later dialog callbacks read whatever value is current
     * then. It is cast to Activity for permission requests, so it must be an Activity.
     */
    private static Context mContext;
    private static Intent intent;
    private static MyReceiver receiver;
    private static UpdateAppUtils updateAppUtils;
    private static String downUrl;
    private static VersionUpdatePop xPopVersionUpdate;
    /**
     * Request code sent with the storage permission request, so the activity can recognise the
     * result.
     */
    private static int PERMISSON_REQUEST_CODE = 2;
    /**
     * Target APK file, set in requestPermission and read later by the dialog callbacks and
     * createFileAndDownload.
     */
    private static File file;

    public static UpdateAppUtils getInstance(Context context, VersionUpdatePop mxPopVersionUpdate) {
        mContext = context;
        xPopVersionUpdate = mxPopVersionUpdate;
        // Each call creates and registers a new receiver, replacing the one held in the static
        // field.
        receiver = new MyReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MY_RECEIVER");
        //注册广播
        mContext.registerReceiver(receiver, intentFilter);
        // The instance is created once, but the static context, popup and receiver above are
        // refreshed on every call.
        if (updateAppUtils == null) {
            updateAppUtils = new UpdateAppUtils();
        }
        return updateAppUtils;
    }


    public void check(String url) {
        startUpdate(url);
    }

    /**
     * After a completed download, receiver is already null, so only the service stop applies here.
     */
    public void destroy() {
        if (mContext != null && intent != null) {
            mContext.stopService(intent);
        }
        if (mContext !=null && receiver !=null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * 检查更新
     */
    public void startUpdate(String url) {
        requestPermission(url);
    }

    private static class MyReceiver extends AppDownloadReceiver {

        @Override
        protected void downloadComplete() {
            // Returns the popup to its button state, then stops the service and unregisters the
            // receiver. Setting receiver to null keeps destroy from unregistering it a second
            // time. Any exception thrown while doing this is swallowed.
            if (xPopVersionUpdate != null) {
                xPopVersionUpdate.toBtn();
            }
            try {
                //下载成功后结束该任务
                if (mContext != null && intent != null) {
                    mContext.stopService(intent);
                }
                if (mContext != null && receiver != null) {
                    mContext.unregisterReceiver(receiver);
                    receiver = null;
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void downloading(int progress) {
            if (xPopVersionUpdate != null) {
                xPopVersionUpdate.setProgress(progress);
            }
        }

        @Override
        protected void downloadFail(String msg) {
            if (xPopVersionUpdate != null) {
                xPopVersionUpdate.toBtn();
            }
            // A failure leaves the service and receiver running; only destroy or a later
            // completion stops them.
            Toast.makeText(mContext, "下载失败，请重新下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建文件并且下载
     */
    private static void createFileAndDownload(File file, String url) {
        // Creates missing parent folders first, because createNewFile does not create directories.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            // createNewFile returns false when the file already exists. The callers delete an old
            // file first, so false here means creation failed. On success the download service
            // starts with the URL and app name, and the popup switches to its downloading state.
            if (file.createNewFile()) {
                intent = new Intent(mContext, AppDownloadService.class);
                intent.putExtra("downUrl", url);
                intent.putExtra("appName", mContext.getString(R.string.app_name));
                mContext.startService(intent);//启动下载服务
                xPopVersionUpdate.toDownload();
            } else {
                Toast.makeText(mContext, "文件创建失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "文件创建失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static void requestPermission(String url) {
        // Without storage permission, this method either shows an explanation popup that requests
        // the permission when confirmed, or requests it directly. Either way it returns without
        // downloading, so check has to be called again after the permission is granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                TipsPop tipsPop = new TipsPop(mContext);
                tipsPop.setPosition(1);
                tipsPop.setTips("App下载需要申请存储权限");
                tipsPop.setTipsListener((dialog, which) -> {
                    //申请WRITE_EXTERNAL_STORAGE权限
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSON_REQUEST_CODE);
                });
                tipsPop.showPopupWindow();
            } else {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSON_REQUEST_CODE);
            }
        } else {
            // Stored before validation because the dialog callbacks below read downUrl, not the
            // parameter.
            downUrl = url;
            /**
             * SD卡是否存在
             */
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(mContext, "下载路径为空", Toast.LENGTH_SHORT).show();
            } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    file = new File(FileUtils.getAPKPath(App.sApplication));
                    // If no file exists, the download starts as it is. If an old file exists, it
                    // is deleted first so createNewFile can succeed. In both cases a non-Wi-Fi
                    // connection first asks for confirmation, and choosing cancel does nothing.
                    if (!file.exists()) {
                        //文件不存在
                        if (!NetWorkUtils.getCurrentNetType(mContext).equals("wifi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("当前处于非WIFI连接，是否继续？");
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                hasInstallPrimission();
                            });
                            builder.setNegativeButton("取消", (dialog, which) -> {
                            });
                            builder.create().show();
                        } else {
                            hasInstallPrimission();
                        }
                    } else {
                        //当本地里存在加载的那个文件
                        if (!NetWorkUtils.getCurrentNetType(mContext).equals("wifi")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("当前处于非WIFI连接，是否继续？");
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                file.delete();
                                hasInstallPrimission();
                            });
                            builder.setNegativeButton("取消", (dialog, which) -> {
                            });
                            builder.create().show();
                        } else {
                            file.delete();
                            hasInstallPrimission();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(mContext, "没有挂载的SD卡", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //显示开启安装未知来源应用数据 授权对话框
    private static void showInstallPrimissionDialog() {
        Log.d("UpdateAppUtils","showInstallPrimissionDialog: ");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("需要手动打开安装程序权限，否则无法安装");
        builder.setPositiveButton("确定", (dialog, which) -> {
            // Checks the permission again when the button is pressed. If it is now granted, the
            // download starts; if not, the system settings screen opens.
            if (mContext.getPackageManager().canRequestPackageInstalls()) {
                Log.d("------>file",file.getAbsoluteFile()+"-->"+downUrl);
                createFileAndDownload(file, downUrl);
            } else {
                startInstallPermissionSettingActivity();
            }
        });
        builder.setNegativeButton("取消", (dialog, which) -> {

        });
        builder.create().show();
    }

    private static void hasInstallPrimission() {
        // canRequestPackageInstalls exists only from API 26. On older versions no install
        // permission is needed, so the download starts directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
            Log.d("hasInstallPermission",""+canInstall);
            if (!canInstall) {
                //先弹自定义dialog提示用户授权安装
                showInstallPrimissionDialog();
            } else {
                //去下载页面
                createFileAndDownload(file, downUrl);
            }
        } else {
            createFileAndDownload(file, downUrl);
        }
    }

    //开启设置安装未知来源应用权限界面
    private static void startInstallPermissionSettingActivity() {
        // Opens the unknown-sources setting for this app's own package. NEW_TASK allows the start
        // even when mContext is not an activity.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        mContext.startActivity(intent);
    }

    /**
     * 获取包名
     *
     * @param context
     * @return
     */
    public static String getPackgeName(Context context) {
        String packgeName = "";
        PackageInfo packInfo = getPackInfo(context);
        if (packInfo != null) {
            packgeName = packInfo.packageName;
        }
        return packgeName;
    }

    /**
     * Looks up this app's own package with no extra flags, and returns null if the name is not
     * found.
     */
    public static PackageInfo getPackInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }


    /* 获得应用程序图标
     * @param context
     * @return
     */
    public static synchronized Drawable getAppIcon(Context context) {
        ApplicationInfo info = null;
        PackageManager manager = null;
        try {
            manager = context.getApplicationContext().getPackageManager();
            info = manager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 这里不可能发生的
        }
        return manager.getApplicationIcon(info);
    }
}
