/*
 * Downloads an APK on a background thread for each start request and streams the HTTP body to the
 * path from FileUtils.getAPKPath, broadcasting progress as it goes. When the download finishes it
 * posts Update on EventBus. installApkFile is the separate static step that hands a finished file
 * to the system installer. Each run passes its own startId to stopSelf, so the service stops only
 * once the most recent start has finished.
 */
package com.ap.astronomy.ui.update_version;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.ap.astronomy.base.utils.ThreadManager;
import com.ap.astronomy.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK from "downUrl" to FileUtils.getAPKPath. Progress goes out as
 * "android.intent.action.MY_RECEIVER" broadcasts ({type:"doing", progress:0..100} or
 * {type:"err", err}); at 100 an Update event asks MainActivity to install the file.
 */
public class AppDownloadService extends Service {

    private static final String ACTION = "android.intent.action.MY_RECEIVER";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent yields null extras, and download turns those into an err broadcast instead
        // of failing here.
        final String downUrl = intent == null ? null : intent.getStringExtra("downUrl");
        final String appName = intent == null ? null : intent.getStringExtra("appName");
        // The network work runs off the main thread. startId is captured so that the finally block
        // in download stops the service for this request only.
        ThreadManager.getInstance().excute(new Runnable() {
            @Override
            public void run() {
                download(downUrl, appName, startId);
            }
        });
        // A download lost when the process is killed is not restarted.
        return START_NOT_STICKY;
    }

    private void download(String downUrl, String appName, int startId) {
        HttpURLConnection connection = null;
        try {
            String path = FileUtils.getAPKPath(this);
            // Both missing values land in the catch block, so the user still gets an err
            // broadcast.
            if (downUrl == null || path == null) {
                throw new IllegalStateException("no download address or storage");
            }
            connection = (HttpURLConnection) new URL(downUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 counts as a failure, and the message carries the code, for
            // example "HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length, which the progress step
            // checks for.
            long total = connection.getContentLength();
            long done = 0;
            int progress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(path))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Without a length only the final 100 is sent.
                    int now = total > 0 ? (int) (done * 99 / total) : 0;
                    // The loop caps progress at 99 so that 100 is sent only after the file is
                    // closed. For example, with total 1000, done 500 gives 49 and done 1000 gives
                    // 99. Because only changed values are sent, a large file produces at most 100
                    // doing broadcasts, not one per 8 KB buffer.
                    if (now != progress) {
                        progress = now;
                        sendDoing(progress);
                    }
                }
            }
            // This is reached only after try-with-resources has closed the file, so the installer
            // sees the complete APK.
            sendDoing(100);
            EventBus.getDefault().post(new Update());
        } catch (Exception e) {
            // setPackage limits the broadcast to this app's own receivers.
            Intent err = new Intent(ACTION).setPackage(getPackageName());
            err.putExtra("type", "err");
            // appName is prefixed when present and left out when null.
            err.putExtra("err", (appName == null ? "" : appName) + "下载失败：" + e.getMessage());
            sendBroadcast(err);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // This runs on success and on failure, so every request releases its start.
            stopSelf(startId);
        }
    }

    private void sendDoing(int progress) {
        Intent intent = new Intent(ACTION).setPackage(getPackageName());
        intent.putExtra("type", "doing");
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    /**
     * Opens the system installer for apk (through the app's FileProvider on Android 7 and later).
     */
    public static void installApkFile(Context context, File apk) {
        // NEW_TASK is required because the caller may pass a non-activity context such as this
        // service.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ap.astronomy.fileprovider", apk);
            // The installer gets read access to this one content URI only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
