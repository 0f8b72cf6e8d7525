/*
 * Keeps daily post and reply counts in the application's POST_COUNT_TEXT SharedPreferences. Each
 * key is a prefix plus today's date in yyyy-MM-dd form, so a new date reads 0 until something is
 * stored. The preferences come from DiskApplication rather than the Context argument.
 */
package com.main.world.legend.menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.main.world.message.chat.TimeUtils;
import com.oblefen.androidclient.DiskApplication;

import java.util.Date;

public class PostCounter {
    private static final String PREFS_KEY_POST = "POST_COUNT_TEXT";
    private static final String KEY_POST_COUNT = "post_";
    private static final String KEY_REPLY_COUNT = "reply_";

    public static void savePostCount(Context context, int count) {
        String key = KEY_POST_COUNT + TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
        SharedPreferences prefs = DiskApplication.getInstance().getPreferences(PREFS_KEY_POST, 0);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        prefs.edit().putInt(key, count).apply();
    }

    public static void incrementPostCount(Context context) {
        String key = KEY_POST_COUNT + TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
        // Reads today's value through getPostCount and adds one, so a stored 3 becomes 4. The
        // first call on a new date stores 1.
        int count = getPostCount(context) + 1;
        SharedPreferences prefs = DiskApplication.getInstance().getPreferences(PREFS_KEY_POST, 0);
        prefs.edit().putInt(key, count).apply();
    }

    public static int getPostCount(Context context) {
        String key = KEY_POST_COUNT + TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
        SharedPreferences prefs = DiskApplication.getInstance().getPreferences(PREFS_KEY_POST, 0);
        // Returns 0 when nothing has been stored under today's key.
        return prefs.getInt(key, 0);
    }

    public static void saveReplyCount(Context context, int count) {
        String key = KEY_REPLY_COUNT + TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
        SharedPreferences prefs = DiskApplication.getInstance().getPreferences(PREFS_KEY_POST, 0);
        // Reply counts share the same preferences file as post counts, under the reply_ prefix.
        prefs.edit().putInt(key, count).apply();
    }
}
