/*
 * Records topic ids per group for the current user, both in the SQLite table topic and in an
 * in-memory map of group-topic keys. The map starts empty, and each load clears it before
 * refilling it from the table, so loadGroup or loadGroups must run before containsTopic reflects
 * stored rows. saveTopic writes a row and adds its key to the map, so a saved topic is contained
 * without a reload. Loading and saving share one static lock, while containsTopic and clearCache
 * use the map without taking it.
 */
package com.main.world.circle.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.database2.HardDiskDbHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDao {

    private static final byte[] LOCK = new byte[0];

    /**
     * Only the presence of a key matters, since every stored value is true.
     */
    private Map<String, Boolean> topicKeys = new HashMap<>();

    public static TopicDao getInstance() {
        return TopicDaoHolder.INSTANCE;
    }

    /**
     * Replaces the map contents with the topics stored for this one group and the current user.
     */
    public void loadGroup(String groupId) {
        synchronized (LOCK) {
            clearCache();
            SQLiteDatabase database = HardDiskDbHelper.getInstance(DiskApplication.getInstance()).getReadableDatabase();
            String userId = AccountManager2.getUserId();
            Cursor cursor = null;
            try {
                cursor = database.query("topic", null,
                        "user_id = ? and g_id = ?", new String[]{userId, groupId}, null, null, null);
                cacheTopicKeys(cursor);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Clears the map once and then adds the topics of each listed group, so the map covers all of
     * them together. An empty list leaves the map empty.
     */
    public void loadGroups(List<String> groupIds) {
        synchronized (LOCK) {
            clearCache();
            SQLiteDatabase database = HardDiskDbHelper.getInstance(DiskApplication.getInstance()).getReadableDatabase();
            String userId = AccountManager2.getUserId();
            for (String groupId : groupIds) {
                Cursor cursor = null;
                try {
                    cursor = database.query("topic", null,
                            "user_id = ? and g_id = ?", new String[]{userId, groupId}, null, null, null);
                    cacheTopicKeys(cursor);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    private void cacheTopicKeys(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        //board topic_id
        while (cursor.moveToNext()) {
            String gId = cursor.getString(cursor.getColumnIndex("g_id"));
            String tId = cursor.getString(cursor.getColumnIndex("t_id"));
            String key = buildKey(gId, tId);
            topicKeys.put(key, true);
        }
    }

    /**
     * Inserts a row when none matches this user, group and topic, and otherwise updates the
     * matching row with the same three values. Exceptions are printed and swallowed, and the key
     * is added to the map only when the write step did not throw.
     */
    public void saveTopic(String groupId, String topicId) {

        synchronized (LOCK) {
            SQLiteDatabase database = HardDiskDbHelper.getInstance(DiskApplication.getInstance()).getWritableDatabase();

            Cursor cursor = null;
            try {
                String userId = AccountManager2.getUserId();
                ContentValues contentValues = new ContentValues();
                contentValues.put("t_id", topicId);
                contentValues.put("g_id", groupId);
                contentValues.put("user_id", userId);

                cursor = database.query("topic", null,
                        "user_id = ? and g_id = ? and t_id = ?", new String[]{userId, groupId, topicId}, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    database.insert("topic", null, contentValues);
                } else {
                    database.update("topic", contentValues,
                            "user_id = ? and g_id = ? and t_id = ?", new String[]{userId, groupId, topicId});
                }

                String key = buildKey(groupId, topicId);
                topicKeys.put(key, true);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 该版块下的主题是否已记录
     */
    public boolean containsTopic(String groupId, String topicId) {
        String key = buildKey(groupId, topicId);
        return topicKeys.containsKey(key);
    }

    /**
     * Joins with a hyphen, so group 12 and topic 7 give the key 12-7. cacheTopicKeys and saveTopic
     * both build keys here, which is what lets containsTopic match them.
     */
    static String buildKey(String groupId, String topicId) {
        return groupId + "-" + topicId;
    }


    public void clearCache() {
        topicKeys.clear();
    }
}
