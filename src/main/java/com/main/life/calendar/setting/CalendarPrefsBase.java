/*
 * Opens a private SharedPreferences file by name and keeps one editor for subclasses. Keys are
 * built in the form uid_extra_key, leaving out each part that is null.
 */
package com.main.life.calendar.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;

public abstract class CalendarPrefsBase {

    protected String prefsName;
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public CalendarPrefsBase(String name) {
        prefsName = name;
        // Uses the application instance as the Context, so subclasses need no Context to be
        // constructed.
        prefs = DiskApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor is created here and reused for every subclass write.
        editor = prefs.edit();
    }

    String buildKey(String key) {
        return buildKey(key, null);
    }

    String buildKey(String key, String extra) {
        // Each call reads the current user id, so keys follow whichever account is active at write
        // or read time.
        String uid = AccountManager2.getUserId();
        return buildKey(key, extra, uid);
    }

    /**
     * For example, key k with extra null and uid 42 gives 42_k; with uid also null the key is just
     * k.
     */
    String buildKey(String key, String extra, String uid) {
        StringBuilder builder = new StringBuilder();
        if (uid != null) {
            builder.append(uid).append("_");
        }
        if (extra != null) {
            builder.append(extra).append("_");
        }
        builder.append(key);
        return builder.toString();
    }
}
