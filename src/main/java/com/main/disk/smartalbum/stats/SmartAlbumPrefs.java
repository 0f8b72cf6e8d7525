/*
 * Reads and writes smart album settings in the smart_album preferences file. Most keys get the
 * current user ID appended through buildUserKey, so each account keeps its own values; the
 * first-local-load flag is the one shared key. Writes use apply, which updates memory at once and
 * saves to disk in the background.
 */
package com.main.disk.smartalbum.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;

public class SmartAlbumPrefs {

    public static void savePhotoDiffParams(String imagePK, String duration, String folderName) {
        SharedPreferences.Editor editor = getPrefsEditor();
        // Stored as one hyphen-joined string, for example abc-120-Camera. A hyphen inside any part
        // changes how it splits back.
        editor.putString(buildUserKey("photo_diff_params"), imagePK + "-" + duration + "-" + folderName);
        editor.apply();
    }

    public static String[] getPhotoDiffParams() {
        String diffParams = getPrefs().getString(buildUserKey("photo_diff_params"), "");
        Logger.debug("first-----" + diffParams);
        // Returns null when nothing is stored, otherwise the parts split on hyphens.
        return !TextUtils.isEmpty(diffParams) ? diffParams.split("-") : null;
    }

    public static boolean hasPhotoDiffParams() {
        String[] params = getPhotoDiffParams();
        // True only for exactly three parts, so a value with an extra hyphen counts as absent.
        return (null != params && params.length == 3);
    }

    public static void setLowBatteryPause(boolean isPause) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean(buildUserKey("is_low_battery_pause"), isPause);
        editor.apply();
    }

    public static boolean isLowBatteryPause() {
        return getPrefs().getBoolean(buildUserKey("is_low_battery_pause"), false);
    }

    public static void setSafePassword(String password) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putString(buildUserKey("safe_pw_key"), password);
        editor.apply();
    }

    public static String getSafePassword() {
        // Defaults to an empty string when unset.
        return getPrefs().getString(buildUserKey("safe_pw_key"), "");
    }

    public static boolean isFirstLoadLocal() {
        // Not scoped to the user, so one value covers every account on the device.
        return getPrefs().getBoolean("is_first_load_local", false);
    }

    public static void setFirstLoadLocal(boolean value) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean("is_first_load_local", value);
        editor.apply();
    }

    public static boolean isPhotoListLoaded() {
        return getPrefs().getBoolean(buildUserKey("is_loaded_photo_list"), false);
    }

    public static void setPhotoListLoaded(boolean isLoad) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean(buildUserKey("is_loaded_photo_list"), isLoad);
        editor.apply();
    }

    private static String buildUserKey(String key) {
        // Plain concatenation: key photo_diff_params with user 42 becomes photo_diff_params42.
        return key + AccountManager2.getUserId();
    }

    private static SharedPreferences getPrefs() {
        return DiskApplication.getInstance().getPreferences("smart_album", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getPrefsEditor() {
        return DiskApplication.getInstance().getPreferences("smart_album", Context.MODE_PRIVATE).edit();
    }

    /**
     * 保存悬浮窗口位置信息
     *
     * @param x x
     * @param y y
     */
    @SuppressLint("CommitPrefEdits")
    public static void saveFloatWindowPoint(int x, int y) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Saved as x-y, for example 120-300.
        editor.putString(buildUserKey("photo_download_float_window_point"), x + "-" + y);
        editor.apply();
    }


    /**
     * 获取悬浮窗口位置信息
     */

    public static Point getFloatWindowPoint() {
        Point lastPoint = new Point();
        String pointStrs = getPrefs().getString(buildUserKey("photo_download_float_window_point"), null);

        // With no stored value the point stays at 0,0.
        if (!TextUtils.isEmpty(pointStrs)) {
            String point[] = pointStrs.split("-");
            // An empty part parses as 0.
            lastPoint.x = Integer.parseInt(TextUtils.isEmpty(point[0]) ? "0" : point[0]);
            lastPoint.y = Integer.parseInt(TextUtils.isEmpty(point[1]) ? "0" : point[1]);
        }
        return lastPoint;
    }
}
