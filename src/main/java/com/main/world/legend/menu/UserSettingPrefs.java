/*
 * Static helpers that read and write small values in named SharedPreferences stores. Most go
 * through DiskApplication's preference files: "time" for the read time, "hone_data" for the home
 * cache, "legend" for the last tid and "guide" for on/off flags. Per-user values mix the current
 * user id into the key, so a user id of 42 gives keys such as "42home_last_t_id" and "Note42".
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.main.world.legend.menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;

public class UserSettingPrefs {

    public static long getReadTime(Context context) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("time", Context.MODE_PRIVATE);

        // With nothing stored, returns the current time in seconds since the epoch without saving
        // it; setReadTime stores whatever unit the caller passes.
        long mExtraInfo = settings.getLong("read_time", System.currentTimeMillis() / 1000);

        return mExtraInfo;
    }

    public static void setReadTime(Context context, long mTime) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("time", Context.MODE_PRIVATE);
        settings.edit().putLong("read_time", mTime).apply();
    }


    /**
     * Gets home data cache.
     *
     * @param context the context
     * @return the cached home data
     */
    public static String getHomeDataCache(Context context) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("hone_data", Context.MODE_PRIVATE);

        // Empty string when nothing is cached.
        String mExtraInfo = settings.getString("data_cache", "");

        return mExtraInfo;
    }


    /**
     * Sets home last t id.
     *
     * @param context the context
     * @param tId     the t id
     */
    public static void setHomeLastTid(Context context, int tId) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("legend", Context.MODE_PRIVATE);

        // Stored per user as an int; getHomeLastTid reads it back as a string.
        settings.edit().putInt(AccountManager2.getUserId() + "home_last_t_id", tId).apply();
    }


    /**
     * The last tid stored by setHomeLastTid for the current user, or "" when none is stored.
     */
    public static String getHomeLastTid(Context context) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("legend", Context.MODE_PRIVATE);
        String key = AccountManager2.getUserId() + "home_last_t_id";
        // contains separates a stored 0, returned as "0", from no entry, returned as "".
        return settings.contains(key) ? String.valueOf(settings.getInt(key, 0)) : "";
    }

    public static void setCertificateAdded(Context context, boolean flag) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("guide", Context.MODE_PRIVATE);
        settings.edit().putBoolean("CertificateAdd" + AccountManager2.getUserId(), flag).apply();
    }

    public static boolean isCertificateAdded(Context context) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("guide", Context.MODE_PRIVATE);
        // Defaults to true when unset, unlike the other guide flags below, which default to false.
        return settings.getBoolean("CertificateAdd" + AccountManager2.getUserId(), true);
    }


    public static void setNoteShown(Context context, boolean flag) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("guide", Context.MODE_PRIVATE);
        settings.edit().putBoolean("Note" + AccountManager2.getUserId(), flag).apply();
    }

    public static boolean isNoteShown(Context context) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("guide", Context.MODE_PRIVATE);
        return settings.getBoolean("Note" + AccountManager2.getUserId(), false);
    }


    public static void setAlbumMenuShown(Context context, boolean flag) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("guide", Context.MODE_PRIVATE);
        settings.edit().putBoolean("AlbumMenu" + AccountManager2.getUserId(), flag).apply();
    }

    public static boolean isAlbumMenuShown(Context context) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("guide", Context.MODE_PRIVATE);
        return settings.getBoolean("AlbumMenu" + AccountManager2.getUserId(), false);
    }


    public static void setSignShown(Context context, boolean flag) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("guide", Context.MODE_PRIVATE);
        settings.edit().putBoolean("Sign" + AccountManager2.getUserId(), flag).apply();
    }

    public static boolean isSignShown(Context context) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("guide", Context.MODE_PRIVATE);
        return settings.getBoolean("Sign" + AccountManager2.getUserId(), false);
    }

    /**
     * Get share preferences.
     *
     * @param context the context
     * @return the share preferences
     */
    public static SharedPreferences getUserSettingPrefs(Context context) {
        // Opened through the given context rather than DiskApplication, and with no per-user key,
        // so it is a store apart from those above.
        return context.getSharedPreferences("USER_SETTING_SP", Context.MODE_PRIVATE);
    }
}
