/*
 * Fetches an image over HTTP, decodes it into a Bitmap, inserts it into the device gallery and
 * toasts the outcome. The network and storage work runs on a ThreadManager thread, and only the
 * toast is posted back to the main looper. save() turns every failure into false instead of
 * throwing.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ap.astronomy.base.utils.ThreadManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a network image to the gallery.
 */
public class DonwloadSaveImg {

    /**
     * Downloads url on a background thread, adds it to the gallery through MediaStore and toasts
     * whether that worked.
     */
    public static void donwloadImg(Context context, final String url) {
        // The application context is captured instead of the caller's, so the background task does
        // not hold on to an activity.
        final Context appContext = context.getApplicationContext();
        ThreadManager.getInstance().excute(new Runnable() {
            @Override
            public void run() {
                final boolean saved = save(appContext, url);
                // The toast has to be shown from a looper thread, so the result is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private static boolean save(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take 15 s and reading 30 s before an exception is thrown, which the
            // catch below turns into false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream returns null when the bytes do not form an image it can decode.
            if (bitmap == null) {
                return false;
            }
            // The current milliseconds keep names distinct between saves.
            String name = "astronomy_" + System.currentTimeMillis();
            // insertImage returns the new item's URI string, or null when the insert fails.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
        } catch (Exception e) {
            return false;
        } finally {
            // The connection is released on every path, including the early false return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
