/*
 * Static helpers for files on shared storage: measuring and formatting file and folder sizes,
 * reading modification times and media types, building the app's folders on external storage,
 * finding and deleting the downloaded APK, opening a file in another app, and deleting
 * recursively. Measuring recurses from getFileSizes into getFileSize, and the public entry points
 * catch any failure and report a size of 0. The path helpers show a toast and return null when
 * external storage isn't mounted, so callers must handle null.
 */
package com.ap.astronomy.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.ap.astronomy.App;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * The file name that getAPKPath and deleteAPKFile share for the downloaded APK in the storage
     * root.
     */
    public static final String apk_download_name = "astronomy_release_signed.apk";

    public final static int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public final static int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public final static int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public final static int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * sizeType picks the unit from the SIZETYPE constants, and any other value gives 0. If
     * measuring throws, blockSize stays 0 and 0 is returned.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 自动获取文件大小
     * @param file
     * @return
     */
    public static String getAutoFileOrFilesSize(File file) {
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                // Unlike getFileOrFilesSize, a single file is measured with length(), so a missing
                // file gives 0 and is not created.
                blockSize = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormetFileSize(blockSize);
    }

    /**
     * 获取指定文件大小
     */
    private static long getFileSize(File file) throws Exception
    {
        long size = 0;

        // A missing file is created empty and measured as 0, so measuring a path also creates it.
        if (file.exists()){

            try (FileInputStream fis = new FileInputStream(file)) {

                size = fis.getChannel().size();

            }

        }else{
            file.createNewFile();

        }
        return size;
    }

    /**
     * 获取指定文件夹
     */
    private static long getFileSizes(File f) throws Exception{
        long size = 0;

        // listFiles returns null when f can't be listed. The loop then throws, and the public
        // callers catch the exception and report 0.
        File flist[] = f.listFiles();

        for (int i = 0; i < flist.length; i++){
            if (flist[i].isDirectory()){
                size = size + getFileSizes(flist[i]);
            }else{
                size = size + getFileSize(flist[i]);
            }
        }

        return size;
    }

    /**
     * 转换文件大小
     * @param fileS
     * @return
     */
    public static String FormetFileSize(long fileS) {
        // The #.00 pattern always prints two decimals, so 512 bytes gives 512.00B and 1536 gives
        // 1.50KB. The default locale picks the decimal separator.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // Zero returns 0B at once, because #.00 would render it as .00B.
        if(fileS == 0){
            return wrongSize;
        }
        // The thresholds are powers of 1024: 1024 bytes, 1048576 bytes (1 MB) and 1073741824 bytes
        // (1 GB).
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    private static double FormetFileSize(long fileS, int sizeType){
        // US symbols give a point as the separator whatever the device's locale, so Double.valueOf
        // can read the text back.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSize = 0;
        // Each case goes through text to keep two decimals. For example, 1536 with SIZETYPE_KB
        // formats as 1.50 and parses back to 1.5.
        switch (sizeType) {
            case SIZETYPE_B:
                fileSize = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSize = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSize = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSize = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:
                break;
        }
        return fileSize;
    }

    public static String getDateTime(String localPath) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.PRC);
        File file = new File(localPath);
        Calendar cal = Calendar.getInstance();
        // A missing file reports lastModified 0, which formats as the epoch in the device's time
        // zone.
        cal.setTimeInMillis(file.lastModified());
        return sdf.format(cal.getTime());
    }

    public static String getDateTime(File file) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.PRC);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(file.lastModified());
        return sdf.format(cal.getTime());
    }

    /**
     * 获取文件类型
     * @param localPath
     * @return
     */
    public static String getMimeType(String localPath) {
        String type = "text/plain";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (localPath != null) {
                // setDataSource throws IllegalArgumentException for a path it can't read, and the
                // catch then leaves text/plain.
                mmr.setDataSource(localPath);
                // extractMetadata's result replaces the default, so the method returns whatever
                // the retriever finds for the mime type key.
                type = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }
        } catch (RuntimeException e) {
            //无法读取时保留默认类型
        }
        return type;
    }

    /**
     * 获取文件后缀
     *
     * @param fileName
     * @return
     */
    public static String getFileSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Returns the extension including the dot, so "a.mp4" gives ".mp4". A name without a dot
        // has no extension and gives "", as an empty name does.
        return fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
    }

    //返回绝对路径
    public static String getAbsDownloadPath(String filePath) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // For example, the name x.pdf gives the storage root plus astronomy/file/x.pdf. The
            // folder is created on demand, but the file itself is not.
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "astronomy" + File.separator + "file";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file + File.separator + filePath;
        } else {
            Toast.makeText(App.sApplication, "SD卡异常", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * 获取视频路径
     *
     * @return
     */
    public static String getAbsVideoDownloadPath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "astronomy" + File.separator + "video";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Returns the folder itself, not a file inside it.
            return file.getAbsolutePath();
        } else {
            Toast.makeText(App.sApplication, "SD卡异常", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * 提出删除APK的方法
     */
    public static void deleteAPKFile() {
        String localPath = getAPKPath(App.sApplication);
        // TextUtils.isEmpty also covers the null that getAPKPath returns when storage isn't
        // mounted; in that case getAPKPath has already shown its toast.
        if (!TextUtils.isEmpty(localPath)) {
            if (new File(localPath).exists()) {
                new File(localPath).delete();
            }
        }
    }

    /**
     * 获取下载好的APK文件
     *
     * @param context APK所在的活动对象
     * @return APK文件所在路径
     */
    public static String getAPKPath(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + apk_download_name;
        } else {
            Toast.makeText(App.sApplication, "SD卡异常", Toast.LENGTH_SHORT).show();
            return null;
        }
    }


    /**
     * Android获取一个用于打开ppt文件的intent
     *
     * @param filePath 文件路径
     * @param mime 文件类型
     * @return
     */
    public static Intent getPptFileIntent(String filePath, String mime) {
        Intent intent = null;
        try {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(App.sApplication, "com.ap.astronomy.fileprovider", new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets the intent start from a non-activity context, and the read grant lets
            // the receiving app open the content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mime);
        } catch (Exception e) {
            // Any failure, such as a path outside the provider's configured folders, leaves intent
            // null, so callers must check the result.
            e.printStackTrace();
        }
        return intent;

    }

    //删除单个文件with路径
    public static void deleteFile(String path) {

        File file = new File(path);

        if (file.exists()) {

            // Files are deleted directly. Folders are emptied first, each entry by recursion,
            // because File.delete can't remove a folder that still has contents.
            if (file.isFile()) {

                file.delete();

            } else {

                String[] files = file.list();

                for (String s : files) {

                    String filePath = path + File.separator + s;

                    deleteFile(filePath);

                }

                file.delete();

            }

        }

    }


}
