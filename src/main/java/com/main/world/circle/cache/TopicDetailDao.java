/*
 * Stores a saved position for each topic in the SQLite table topic_details, keyed by q_id, t_id
 * and the current user's id. saveTopicPosition asks hasTopicDetail whether to update an existing
 * row or insert a new one with a creation time. getTopicPosition reads the stored position back.
 * Failures are logged and turned into fallback values rather than thrown.
 */
package com.main.world.circle.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.database2.HardDiskDbHelper;

public class TopicDetailDao {

    /**
     * Package-private, so only code in this package, such as TopicDetailDaoHolder, creates the
     * instance.
     */
    TopicDetailDao() {
    }

    public static TopicDetailDao getInstance() {
        return TopicDetailDaoHolder.INSTANCE;
    }

    /**
     * @return -1 插入出错
     */
    public int saveTopicPosition(Context context, String qid, String tid, int position) {
        // On update, returns the number of rows changed. On insert, returns the new row id cast to
        // int, which is -1 when the insert fails. Null ids or a thrown exception also give -1. An
        // empty id passes this null check but fails hasTopicDetail, so it always goes to insert.
        if (qid != null && tid != null) {
            SQLiteDatabase database = HardDiskDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            String userId = AccountManager2.getUserId();
            contentValues.put("q_id", qid);
            contentValues.put("t_id", tid);
            contentValues.put("user_id", userId);
            contentValues.put("position", position);
            try {
                if (hasTopicDetail(context, qid, tid)) {
                    // update_time is refreshed on every save, while create_time is written only
                    // when the row is first inserted.
                    contentValues.put("update_time", System.currentTimeMillis());
                    return database.update("topic_details", contentValues,
                            "q_id = ? and t_id = ? and user_id = ?", new String[]{qid, tid, userId});
                } else {
                    contentValues.put("create_time", System.currentTimeMillis());
                    contentValues.put("update_time", System.currentTimeMillis());
                    return (int) database.insert("topic_details", null, contentValues);
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return -1;
    }

    /**
     * Returns the first matching row's position, or 0 when either id is null, no row matches or
     * the query throws, so a stored 0 looks the same as a missing row.
     */
    public int getTopicPosition(Context context, String qid, String tid) {
        if (qid != null && tid != null) {
            int position = 0;
            Cursor cursor = null;
            try {
                SQLiteDatabase database = HardDiskDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
                String userId = AccountManager2.getUserId();
                cursor = database.query("topic_details", null, "q_id = ? and t_id = ? and user_id = ?",
                        new String[]{qid, tid, String.valueOf(userId)}, null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    position = cursor.getInt(cursor.getColumnIndex("position"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return position;
        } else {
            return 0;
        }
    }

    /**
     * Returns true when at least one row matches. Empty or null ids, and exceptions, give false.
     */
    public boolean hasTopicDetail(Context context, String qid, String tid) {
        if (!TextUtils.isEmpty(qid) && !TextUtils.isEmpty(tid)) {
            boolean has = false;
            Cursor cursor = null;
            SQLiteDatabase database = HardDiskDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
            try {
                String userId = AccountManager2.getUserId();
                cursor = database.query("topic_details", new String[]{"_id"},
                        "q_id = ? and t_id = ? and user_id = ?", new String[]{qid, tid, userId}, null, null, null);
                has = cursor.moveToNext();
            } catch (Exception e) {
                Logger.e(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return has;
        } else {
            return false;
        }
    }

}
