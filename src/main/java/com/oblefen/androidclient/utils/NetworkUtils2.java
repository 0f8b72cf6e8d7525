package com.oblefen.androidclient.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.WebBrowserActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Helpers of the account, settings and circle screens: network state, dp and sp sizes, phone
 * numbers, files, bitmaps and the dialer. Sizes and file names work as in NetworkUtils3.
 */
public class NetworkUtils2 {

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");

    // network

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return NetworkUtils.isAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /**
     * Wi-Fi and 4G or better count as fast; 2G and 3G do not.
     */
    public static boolean isFastNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE
                || info.getSubtype() == TelephonyManager.NETWORK_TYPE_NR;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getNetworkOperatorName() : "";
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // sizes

    public static int dipToPx(Context context, float dp) {
        return NetworkUtils3.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return NetworkUtils3.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return NetworkUtils3.dp2px(context, dp);
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / NetworkUtils3.getDensity(context) + 0.5f);
    }

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float px2sp(Context context, float px) {
        return pxToSp(context, px);
    }

    public static int getScreenWidth(Context context) {
        return NetworkUtils3.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return NetworkUtils3.getScreenHeight(context);
    }

    /**
     * True when the device shows an on-screen navigation bar, i.e. has no hardware menu and back
     * keys.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    // text

    public static boolean isValidMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE_PATTERN.matcher(mobile.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * 138****1234 for an 11-digit number; other input comes back unchanged.
     */
    public static String hideMobileMiddle(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 138 1234 5678 for an 11-digit number; other input comes back unchanged.
     */
    public static String formatMobileNumber(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }

    public static void copyToClipboard(String text, Context context) {
        NetworkUtils3.copyToClipboard(text, context);
    }

    // files

    public static String getExtension(String fileName) {
        return NetworkUtils3.getFileExtension(fileName);
    }

    public static String getFileExtension(String fileName) {
        return NetworkUtils3.getFileExtension(fileName);
    }

    public static String formatSize(long size) {
        return NetworkUtils3.formatSize(size);
    }

    public static String formatSize(String size) {
        return NetworkUtils3.formatSize(size);
    }

    public static String formatFileSize(long size) {
        return NetworkUtils3.formatSize(size);
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static void scanMediaFile(Context context, String path) {
        NetworkUtils3.scanMediaFile(context, path);
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The bytes behind a content or file uri; null when it can't be read.
     */
    public static byte[] readImageBytes(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // app

    public static String getVersionName(Context context) {
        return NetworkUtils3.getVersionName(context);
    }

    /**
     * True when the package is installed with at least the given version code.
     */
    public static boolean isAppInstalled(Context context, String packageName, int minVersionCode) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= minVersionCode;
        } catch (Exception e) {
            return false;
        }
    }

    // phone

    public static void dial(String number, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void dial(String number, String name, Context context) {
        dial(number, context);
    }

    public static void callPhone(String number, Context context) {
        dial(number, context);
    }

    // pages and temp files

    public static void openUrl(Context context, String url) {
        NetworkUtils3.openUrl(context, url);
    }

    public static void openUrl(Context context, String url, boolean showShare) {
        NetworkUtils3.openUrl(context, url, showShare);
    }

    /**
     * Opens the page in the app's web screen under the given title; an empty title lets the
     * page's own title show.
     */
    public static void openWebPage(Context context, String url, String title, boolean showShare) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("title", title);
        intent.putExtra("show_share", showShare);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static File getTempFile(String type) {
        return NetworkUtils3.getTempFile(type);
    }

    public static File getCameraFile(String type) {
        return NetworkUtils3.getTempFile(type);
    }

    /**
     * Back to the main screen from a page's home button: the screens above it are closed.
     */
    public static void goHome(Context context) {
        Intent intent = new Intent(context, MainBossActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
