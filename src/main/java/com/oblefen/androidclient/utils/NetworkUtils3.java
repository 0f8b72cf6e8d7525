package com.oblefen.androidclient.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.DiskApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Small helpers the screens share: network state, sizes in dp, screen size, clipboard, file
 * names and sizes, cache folders and bitmaps.
 */
public class NetworkUtils3 {

    private static long lastClickTime;

    // network

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !NetworkUtils.isNetworkAvailable(context);
    }

    // sizes

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    // clicks and text

    /**
     * True when the previous click was less than interval ms ago; a click that is let through
     * starts a new interval.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void copyText(String text, Context context) {
        copyToClipboard(text, context);
    }

    // files

    /**
     * The part of the name after its last dot, without the dot; "" when there is none.
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }

    public static String getFileSuffix(String fileName) {
        return getFileExtension(fileName);
    }

    public static boolean isImage(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        String ext = extension.toLowerCase(Locale.US);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("bmp") || ext.equals("webp");
    }

    /**
     * Size in B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        if (value < 1024) {
            return String.format(Locale.US, "%.2fKB", value);
        }
        value /= 1024.0;
        if (value < 1024) {
            return String.format(Locale.US, "%.2fMB", value);
        }
        return String.format(Locale.US, "%.2fGB", value / 1024.0);
    }

    public static String formatSize(String size) {
        try {
            return formatSize(Long.parseLong(size.trim()));
        } catch (NumberFormatException e) {
            return formatSize(0L);
        }
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds and then the folder.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    public static String getSaveDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getImageSaveDir() {
        return getSaveDirectory();
    }

    public static void scanMediaFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    public static void notifyMediaScanner(Context context, String path) {
        scanMediaFile(context, path);
    }

    // bitmaps

    /**
     * Decodes the file at a sample size that keeps it at least width x height; null when the
     * file is missing or can't be decoded.
     */
    public static Bitmap decodeBitmap(File file, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap scaleBitmap(File file, int width, int height) {
        Bitmap bitmap = decodeBitmap(file, width, height);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as PNG to dir + name; false when it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir + name));
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // app and device

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    public static String getUid(Context context) {
        return getDeviceId(context);
    }

    // pages and temp files

    /**
     * Opens the link in the app's web screen.
     */
    public static void openUrl(Context context, String url) {
        WebViewUtils.openUrl(context, url);
    }

    public static void openUrl(Context context, String url, boolean showShare) {
        WebViewUtils.openUrl(context, url, showShare);
    }

    /**
     * The working file of the given kind ("3" is the picture being taken or cropped) in the
     * app's cache folder; the same kind always gives the same file.
     */
    public static File getTempFile(String type) {
        File dir = DiskApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = DiskApplication.getInstance().getCacheDir();
        }
        return new File(dir, "temp_" + type + ".jpg");
    }

    public static File getCameraFile(String type) {
        return getTempFile(type);
    }
}
