/*
 * Caches pages of circle posts in the SQLite table post_list, keyed by the values in its user_id
 * and user_key columns, and keeps each list's paging state in the post_list shared preferences.
 * savePostList writes rows and paging fields together, clearing earlier rows first when it is
 * given the first page. loadPostList reads the rows back and refills the paging fields from the
 * same preference keys. toContentValues and cursorToPostList mirror each other, mapping PostModel
 * fields to columns and back, so a column added to one must be added to the other.
 */
package com.main.world.circle.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.database2.HardDiskDbHelper;

import java.util.ArrayList;

public class PostListDao {

    /**
     * Returns the one shared instance, so every caller synchronizes on the same monitor.
     */
    public static PostListDao getInstance() {
        return PostListDaoHolder.INSTANCE;
    }

    /**
     * Deletes every row whose user_id equals groupId and whose user_key equals kindId.
     * String.valueOf turns a null argument into the text null instead of failing. Does nothing
     * when the table is absent, which keeps delete from throwing on a database where post_list was
     * never created.
     */
    public synchronized void clearUserPosts(Context context, String groupId, String kindId) {
        if (!tableExists(context, "post_list")) {
            return;
        }

        HardDiskDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase()
                .delete("post_list", "user_id=? and user_key=?",
                        new String[]{String.valueOf(groupId), String.valueOf(kindId)});
    }

    /**
     * Looks the trimmed name up in sqlite_master, so " post_list " finds post_list. count(*)
     * always yields one row, so the result depends only on whether the count is above zero. A null
     * name, or a query that throws, gives false.
     */
    public boolean tableExists(Context context, String tableName) {
        if (tableName == null) {
            return false;
        }
        SQLiteDatabase db = HardDiskDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
        boolean isExist = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =?",
                    new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * Nothing is stored without a signed-in account and a non-empty user id, or when the result or
     * its post list is null. The current user id, not a caller value, becomes user_id for both the
     * rows and the preference keys.
     */
    public synchronized void savePostList(Context context, PostListResult listResult, boolean isFirst, String typeId) {
        if (DiskApplication.getInstance().getAccount() == null) {
            return;
        }
        String userId = AccountManager2.getUserId();
        if (TextUtils.isEmpty(userId) || null == listResult || listResult.getPosts() == null) {
            return;
        }
        
        // The first page replaces the cache for this user and type, and later pages are appended
        // to the rows already stored. clearUserPosts is synchronized on this same instance, so the
        // nested call re-enters the monitor already held.
        if (isFirst) {
            clearUserPosts(context, userId, typeId);
        }
        
        SQLiteDatabase database = HardDiskDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
        //开始事务
        database.beginTransaction();
        ArrayList<PostModel> posts = new ArrayList<>();
        posts.addAll(listResult.getPosts());
        for (PostModel listItem : posts) {
            // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and the
            // result is ignored here, so a post whose insert fails is simply absent from the
            // cache.
            database.insert("post_list", null, toContentValues(listItem, userId, typeId));
        }
        //设置事务成功完成
        database.setTransactionSuccessful();
        //结束事务
        database.endTransaction();
        
        // Keys are per user and type, so each type keeps its own paging state.
        SharedPreferences preferences = DiskApplication.getInstance().getPreferences("post_list", Context.MODE_PRIVATE);
        // page is stored under the _first_visible_postion key and pageSize under _scrol_top, and
        // loadPostList reads these same keys, so a rename must be made on both sides. With userId
        // 42 and typeId 3, the offset goes under 42_3_start. commit writes before returning.
        preferences.edit()
                .putInt(userId+"_"+typeId+"_first_visible_postion", listResult.getPage())
                .putInt(userId+"_"+typeId+"_scrol_top", listResult.getPageSize())
                .putLong(userId+"_"+typeId+"_time", listResult.getTimestamp())
                .putInt(userId+"_"+typeId+"_subjectTotalCount", listResult.getTotalCount())
                .putInt(userId+"_"+typeId+"_start", listResult.getOffset())
                .commit();
    }

    /**
     * groupId fills user_id and typeId fills user_key. Booleans are stored as 1 or 0, and
     * cursorToPostList reads back true only for exactly 1.
     */
    private ContentValues toContentValues(PostModel model, String groupId, String typeId) {
        ContentValues values = new ContentValues();

        values.put("user_id", groupId);
        values.put("user_key", typeId);

        values.put("gid", model.gid);
        values.put("tid", model.tid);
        values.put("subject", model.title);
        values.put("category", model.category);
        values.put("author_uid", model.creatorId);
        values.put("author_username", model.creatorName);
        values.put("user_face", model.userFace);
        values.put("abstract", model.desc);
        values.put("highlight", model.highlight);
        values.put("image_thumbs", joinImageThumbs(model.getPics100()));
        values.put("is_locked", model.closed ? 1 : 0);
        values.put("is_canreply", model.canReply ? 1 : 0);
        values.put("is_activity", model.activity);
        values.put("views", model.views);
        values.put("supports", model.likeCount);
        values.put("has_image", model.hasImage ? 1 : 0);
        values.put("has_pri", model.hasPri ? 1 : 0);
        values.put("replies", model.replies);
        values.put("is_top", model.top ? 1 : 0);
        values.put("againsts", model.againsts);
        values.put("is_digest", model.isEssence() ? 1 : 0);
        values.put("last_post_time", model.lastReplyTime);
        values.put("post_time", model.createTime);

        return values;
    }

    /**
     * Appends a comma after every entry, so {"a.jpg", "b.jpg"} becomes "a.jpg,b.jpg,".
     * cursorToPostList splits on commas, and String.split drops the trailing empty piece, which
     * gives back the two names. A null or empty array yields an empty string.
     */
    public String joinImageThumbs(String[] pics100) {
        StringBuilder builder = new StringBuilder();
        if (pics100 == null || pics100.length == 0) {
            return builder.toString();
        }
        for (String str : pics100) {
            builder.append(str);
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Any exception while querying or mapping leaves listResult null, so the caller gets null
     * rather than a partial list.
     */
    public synchronized PostListResult loadPostList(Context context, String groupId, String typeId) {
        PostListResult listResult = null;
        SQLiteDatabase database = HardDiskDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query("post_list", null, "user_id=? and user_key=?",
                    new String[]{String.valueOf(groupId), String.valueOf(typeId)}, null, null, null);
            listResult = cursorToPostList(cursor);
        } catch (Exception e) {
            Logger.log("PostListDao", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Paging fields default to 0 when no state was ever saved for this user and type.
        if (listResult != null) {
            // Paging fields are restored for the groupId and typeId passed in, so they match what
            // savePostList stored only when groupId is the same user id it used.
            SharedPreferences preferences = DiskApplication.getInstance().getPreferences("post_list", Context.MODE_PRIVATE);
            listResult.setPage(preferences.getInt(groupId+"_"+typeId+"_first_visible_postion", 0));
            listResult.setPageSize(preferences.getInt(groupId+"_"+typeId+"_scrol_top", 0));
            listResult.setOffset(preferences.getInt(groupId+"_"+typeId+"_start", 0));
            listResult.setTotalCount(preferences.getInt(groupId+"_"+typeId+"_subjectTotalCount", 0));
            listResult.setTimestamp(preferences.getLong(groupId+"_"+typeId+"_time", 0));
            // getPosts is never null here because cursorToPostList always sets a list. An empty
            // list means nothing is cached and is reported as null.
            if (listResult.getPosts().isEmpty()){
                listResult = null;
            }
        }
        return listResult;
    }


    /**
     * Builds one PostModel per row in query order and sets hasData when at least one row was read.
     * Columns are found by name, so the query must select every column used here.
     */
    private PostListResult cursorToPostList(Cursor cursor) {
        PostListResult listResult = new PostListResult();
        ArrayList<PostModel> postModels = new ArrayList<>();
        listResult.setPosts(postModels);
        while (cursor.moveToNext()) {

            PostModel model = new PostModel();

            model.setGid(cursor.getString(cursor.getColumnIndex("gid")));
            model.setTid(cursor.getString(cursor.getColumnIndex("tid")));
            model.setTitle(cursor.getString(cursor.getColumnIndex("subject")));
            model.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
            model.setCreatorId(cursor.getString(cursor.getColumnIndex("author_uid")));
            model.setCreatorName(cursor.getString(cursor.getColumnIndex("author_username")));
            model.setUserFace(cursor.getString(cursor.getColumnIndex("user_face")));
            model.setDesc(cursor.getString(cursor.getColumnIndex("abstract")));
            model.setHighlight(cursor.getString(cursor.getColumnIndex("highlight")));

            String imageThumbs = cursor.getString(cursor.getColumnIndex("image_thumbs"));
            if (!TextUtils.isEmpty(imageThumbs)) {
                model.setPics100(imageThumbs.split(","));
            }

            model.setClosed(cursor.getInt(cursor.getColumnIndex("is_locked")) == 1);
            model.setCanReply(cursor.getInt(cursor.getColumnIndex("is_canreply")) == 1);
            model.setActivity(cursor.getInt(cursor.getColumnIndex("is_activity")));
            model.setViews(cursor.getInt(cursor.getColumnIndex("views")));
            model.setLikeCount(cursor.getInt(cursor.getColumnIndex("supports")));
            model.setHasImage(cursor.getInt(cursor.getColumnIndex("has_image")) == 1);
            model.setHasPri(cursor.getInt(cursor.getColumnIndex("has_pri")) == 1);
            model.setReplies(cursor.getInt(cursor.getColumnIndex("replies")));
            model.setTop(cursor.getInt(cursor.getColumnIndex("is_top")) == 1);
            model.setEssence(cursor.getInt(cursor.getColumnIndex("is_digest")) == 1);
            model.setAgainsts(cursor.getInt(cursor.getColumnIndex("againsts")));
            model.setCreateTime(cursor.getLong(cursor.getColumnIndex("post_time")));
            model.setLastReplyTime(cursor.getLong(cursor.getColumnIndex("last_post_time")));
            // 12 小时内发布的帖子标记为新帖
            if (model.getCreateTime() > 0) {
                // A creation time of zero or less leaves the new flag untouched. Times are in
                // milliseconds: a post created 3 hours ago differs by 10800000, which is below
                // 43200000, so it is flagged new.
                model.setNew(System.currentTimeMillis() - model.getCreateTime() < 43200000);
            }
            postModels.add(model);
        }
        if (postModels.size() > 0) {
                listResult.setHasData(true);
        }
        return listResult;
    }

}
