/*
 * Keeps search keywords per user and module in the search_history table of HardDiskDbHelper's
 * database. addHistory deletes earlier rows with the same keyword, trims the module's list to
 * leave one free slot, and inserts the new row in one transaction. getHistory then returns it
 * first, because it orders by id descending. Rows without a user are stored with user_id NULL and
 * matched with "is NULL". One instance is shared through SearchHistoryDaoHolder.
 */
package com.oblefen.androidclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.search.model.SearchHistoryModel;
import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.database2.HardDiskDbHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {

    /**
     * Returns the holder's instance, created once when the holder class is first loaded.
     */
    public static SearchHistoryDao getInstance() {
        return SearchHistoryDaoHolder.instance;
    }

    /**
     * Removes the current user's rows in every module, and does nothing if the table is missing.
     */
    public synchronized void clearHistory(Context context) {
        if (!tableExists(context, "search_history")){
            return ;
        }
        HardDiskDbHelper dbHistory=HardDiskDbHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase historyDb = dbHistory.getWritableDatabase();
        // The user id is concatenated into the where clause. A null user id matches the rows
        // whose user_id is NULL, as addHistory() stores them.
        String userId = AccountManager2.getUserId();
        String where = userId == null ? "user_id is NULL" : "user_id='" + userId + "'";
        historyDb.delete("search_history", where, null);
    }

    /**
     * 检查数据库中表是否存在
     * @param tableName 表名
     */
    public boolean tableExists(Context context, String tableName) {
        // A null context or table name gives false without opening the database.
        if(context == null){
            return false;
        }
        if(tableName == null){
            return false;
        }
        boolean result = false;
        HardDiskDbHelper dbHistory=HardDiskDbHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase historyDb = dbHistory.getWritableDatabase();
        Cursor cursor = null;
        try {
            //查询sqlite_master表：用于判断数据库中表是否存在
            String sql = "select count(*) as c from sqlite_master where type ='table' and name ='" + tableName.trim() + "'";
            // Reads the count of sqlite_master tables with that trimmed name. Any exception leaves
            // the result false.
            cursor = historyDb.rawQuery(sql, null);
            if(cursor.moveToNext()){
                if(cursor.getInt(0) > 0){
                    result = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * An empty or null userId selects the NULL-user rows. If the query throws, the error is logged
     * and the empty list is returned.
     */
    public List<SearchHistoryModel> getHistory(Context context, String userId, int module) {
        List<SearchHistoryModel> list = new ArrayList<>();

        HardDiskDbHelper dbHistory=HardDiskDbHelper.getInstance(context);
        SQLiteDatabase historyDb = dbHistory.getWritableDatabase();
        Cursor cursor = null;
        try {
            String where;
            if (!TextUtils.isEmpty(userId)) {
                where = "user_id='" + userId + "' and module = '" + module + "'";
            } else {
                where = "user_id is NULL and module = '" + module + "'";
            }

            // Newest first, assuming ids grow with each insert; trimHistory depends on this order
            // to keep the most recent rows.
            cursor = historyDb.query("search_history", null, where, null, null, null, "id desc");

            list = parseCursor(cursor);

        } catch (Exception e) {
            Logger.error("SearchHistoryDao", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Reads each column by name and consumes the cursor to its end; the caller closes it.
     */
    private List<SearchHistoryModel> parseCursor(Cursor cursor) {
        List<SearchHistoryModel> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            SearchHistoryModel model = new SearchHistoryModel();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            model.setModule(cursor.getInt(cursor.getColumnIndex("module")));
            model.setText(cursor.getString(cursor.getColumnIndex("search_text")));
            model.setSearchTime(cursor.getLong(cursor.getColumnIndex("search_time")));
            list.add(model);
        }

        return list;
    }


    /**
     * Returns the new row id. It is -1 when insert fails or an exception is logged, and then the
     * transaction is rolled back.
     */
    public long addHistory(Context context, int module, int maxCount, String keyword) {
        long id = -1;
        String userId = AccountManager2.getUserId();
        HardDiskDbHelper dbHistory=HardDiskDbHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase historyDb = dbHistory.getWritableDatabase();
        historyDb.beginTransaction();
        try {
            // Duplicates go first, so the trim below counts the list without the keyword being
            // re-added.
            deleteMatching(keyword, module, userId, historyDb);
            // Leaves maxCount-1 rows so the insert brings the list to maxCount. For example, with
            // maxCount 10 and 12 rows, the 9 newest are kept, 3 are deleted, and the insert makes
            // 10.
            trimHistory(context, module, maxCount, userId, historyDb);
            id = (int) historyDb.insert("search_history", null, buildValues(module, keyword, userId));
            historyDb.setTransactionSuccessful();

        } catch (Exception e) {
            Logger.error("SearchHistoryDao", e.toString());
        } finally {
            // The transaction ends whether or not an exception was logged.
            historyDb.endTransaction();
        }

        return id;
    }

    /**
     * 删除一条搜索历史
     *
     * @param module
     * @param userId
     * @param clearWord
     */
    public List<SearchHistoryModel> removeHistory(Context context, int module, String userId, String clearWord) {
        // Deletes every row in the module whose keyword equals clearWord inside one transaction,
        // then returns the reread list. A null clearWord throws inside the try, is printed, and
        // rolls back.
        HardDiskDbHelper dbHistory=HardDiskDbHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase historyDb = dbHistory.getWritableDatabase();
        try {
            historyDb.beginTransaction();
            List<SearchHistoryModel> historyList = getHistory(context, userId, module);
            for (int i = 0; i < historyList.size(); i++) {
                if (clearWord.equals(historyList.get(i).getKeyword())) {
                    deleteById(historyDb, userId, historyList.get(i).getId());
                }
            }
            historyDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            historyDb.endTransaction();
        }

        // Reread after the transaction has ended, so it reflects the committed deletions.
        return getHistory(context, userId, module);
    }


    /**
     * 裁剪搜索历史
     *
     * @param module    模块
     * @param maxCount  最大条目数量
     * @param userId    用户ID
     * @param historyDb 数据库
     */
    private void trimHistory(Context context, int module, int maxCount, String userId, SQLiteDatabase historyDb) {

        // The list is newest first, so every row from index size onward is older and is deleted.
        // When maxCount is 0 or less, 14 rows are kept, which makes 15 after addHistory's insert.
        List<SearchHistoryModel> historyList = getHistory(context, userId, module);
        int size = 14;
        if (maxCount > 0) {
            size = maxCount - 1;
        }
        for (int i = size; i < historyList.size(); i++) {
            deleteById(historyDb, userId, historyList.get(i).getId());
        }

    }

    /**
     * 通过id删除一条记录
     * @return 返回删除的行数
     */
    private int deleteById(SQLiteDatabase historyDb, String userId, int id) {
        // The user condition is added as well as the id, so a row is removed only when it belongs
        // to that user. It returns the number of rows deleted, 0 or 1 for a unique id.
        String where;
        if (!TextUtils.isEmpty(userId)) {
            where = "user_id='" + userId + "' and id='" + id + "'";
        } else {
            where = "user_id is NULL and id='" + id + "'";
        }
        return historyDb.delete("search_history", where, null);
    }

    /**
     * 清除某一个模块的历史搜索记录
     */
    public int clearByModule(Context context, String userId , int module) {
        // Stays -1 if opening the database or the delete throws; otherwise it is the count
        // removed, 0 when the module had none.
        int num = -1;
        try {
            HardDiskDbHelper dbHistory=HardDiskDbHelper.getInstance(context.getApplicationContext());
            SQLiteDatabase historyDb = dbHistory.getWritableDatabase();
            historyDb.beginTransaction();
            try {
                String where;
                if (!TextUtils.isEmpty(userId)) {
                    where = "user_id='" + userId + "' and module='" + module + "'";
                } else {
                    where = "user_id is NULL and module='" + module + "'";
                }
                num = historyDb.delete("search_history", where, null);
                historyDb.setTransactionSuccessful();
            } finally {
                // As in addHistory(), the transaction ends whether or not an exception occurs.
                historyDb.endTransaction();
            }
        } catch (Exception e) {
            Logger.error("SearchHistoryDao", e.toString());
        }
        return num;

    }

    /**
     * Exact match on search_text, which SQLite compares case-sensitively by default, with the
     * keyword bound as an argument. Errors are printed rather than thrown, so addHistory still
     * trims and inserts.
     */
    private void deleteMatching(String keyword, int module, String userId, SQLiteDatabase historyDb) {
        Cursor cursor = null;
        try {
            String where;
            if (!TextUtils.isEmpty(userId)) {
                where = "user_id='" + userId + "' and module = '" + module + "' and search_text = ?";
            } else {
                where = "user_id is NULL and module = '" + module + "' and search_text = ?";
            }

            cursor = historyDb.query("search_history", null, where, new String[]{keyword}, null, null, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                deleteById(historyDb, userId, id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * search_time is the current time in milliseconds. A null userId is stored as SQL NULL, the
     * form the "is NULL" queries match.
     */
    private ContentValues buildValues(int module, String keyword, String userId) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("module", module);
        values.put("search_text", keyword);
        values.put("search_time", System.currentTimeMillis());
        return values;
    }


}
