package com.main.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.TypedValue;

import com.oblefen.androidclient.DiskApplication;

/**
 * State of the device's network connection. The forms without a Context ask about the application.
 */
public class NetworkUtils {

    /** Returned by getNetworkType when there is no connection. */
    public static final int TYPE_NONE = -1;

    private static Context appContext() {
        return DiskApplication.getInstance();
    }

    public static NetworkInfo getNetworkInfo() {
        return getNetworkInfo(appContext());
    }

    /** The active network, or null when there is none. */
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isDisconnected() {
        return !isNetworkAvailable(appContext());
    }

    public static boolean isDisconnected(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isNetworkUnavailable() {
        return !isNetworkAvailable(appContext());
    }

    public static boolean isNetworkError(Context context) {
        return !isNetworkAvailable(context);
    }

    /** The active network's ConnectivityManager type (TYPE_WIFI is 1), or -1 with no connection. */
    public static int getNetworkType() {
        return getNetworkType(appContext());
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
    }

    public static boolean isWifi() {
        return isWifi(appContext());
    }

    /** Whether the active connection is a Wi-Fi one. */
    public static boolean isWifi(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi(appContext());
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isWifiAvailable(Context context) {
        return isWifi(context);
    }

    /** Whether the Wi-Fi radio is switched on, connected or not. */
    public static boolean isWifiEnabled() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** Opens the link in the app that handles it (a browser for web links). */
    public static void openUrl(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Hands a magnet link to the app installed for it. */
    public static void openMagnet(Context context, String url) {
        openUrl(context, url);
    }
}
