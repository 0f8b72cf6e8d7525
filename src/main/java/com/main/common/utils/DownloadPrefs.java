/*
 * Persists three strings about a downloaded update (version name, file path and version details)
 * in one private SharedPreferences file obtained from the application singleton. Each setter
 * commits its single key right away, and each getter returns an empty string for a key never
 * written.
 */
package com.main.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblefen.androidclient.DiskApplication;

public class DownloadPrefs {

    /**
     * The store comes from DiskApplication rather than the passed context, so every caller shares
     * the same file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return DiskApplication.getInstance().getPreferences("download_apk_shared_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static void setVersionName(Context context, String versionName) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("download_version_name", versionName);
        // commit writes to storage on the calling thread before returning, so a getter called next
        // sees the value.
        editor.commit();
    }

    public static String getVersionName(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("download_version_name", "");
    }

    public static void setFilePath(Context context, String filePath) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("download_file_path", filePath);
        editor.commit();
    }

    public static String getFilePath(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("download_file_path", "");

    }

    public static void setVersionDetails(Context context, String versionDetails) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("download_version_details", versionDetails);
        editor.commit();
    }

    public static String getVersionDetails(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("download_version_details", "");

    }
}
