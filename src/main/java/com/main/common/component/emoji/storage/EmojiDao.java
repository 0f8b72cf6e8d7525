/*
 * Stores each user's emoji groups and their emoji entries in SQLite through a lazily created
 * singleton, which needs a user id from init before any other call. The group table name is built
 * from that user id inside onOpen, the listener callback. Each group's entries live in a separate
 * table named from the user id and a group code hash. Public data methods are synchronized, open
 * their own database handle and close it before returning, and turn exceptions into a false, empty
 * or null result. Groups whose code is a separator are built-in sets filled from app resources
 * instead of from a detail table.
 */
package com.main.common.component.emoji.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.log.Logger;
import com.main.common.component.emoji.model.EmojiDetail;
import com.main.common.component.emoji.model.EmojiGroup;
import com.main.common.component.emoji.model.EmojiManager;
import com.main.world.message.chat.DigestUtils;
import com.main.world.message.chat.SmileyManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmojiDao implements DbOpenListener {

    /**
     * Created anew on each init and null before that, so data methods called earlier fail inside
     * their try blocks and return their failure value.
     */
    private EmojiDbHelper dbHelper;
    private static EmojiDao instance;
    /**
     * Assigned only in createGroupTable, which is reached through onOpen, as "emoji_group_" plus
     * userId; for example, user 42 gives emoji_group_42. It stays null until a database has been
     * opened.
     */
    private String groupTableName;

    private String userId;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static EmojiDao getInstance() {
        if (instance == null) {
            synchronized (EmojiDao.class) {
                if (instance == null) {
                    instance = new EmojiDao();
                }
            }
        }
        return instance;
    }

    private EmojiDao() {
    }

    public synchronized void init(String userId) {
        Logger.log("EmojiDao", "EmojiDao init -> " + userId);
        dbHelper = new EmojiDbHelper(DiskApplication.getInstance());
        // userId is stored before insertDefaultGroup first opens the database, so the names built
        // in createGroupTable and detailTableName include it.
        this.userId = userId;
        // The listener is set before the first open, so onOpen can set groupTableName before the
        // default group query uses it.
        dbHelper.setListener(this);
        insertDefaultGroup();
    }

    ////////////////////////////////// 基本的DB操作 Begin ////////////////////////////////////

    /**
     * 判断是否已经下载了对应的表情
     *
     * @param groupId  对应组ID
     * @param groupKey 组编码
     * @param count    表情总数
     */
    public synchronized boolean isCacheValid(String groupId, String groupKey, int count) {
        // Separator groups are built-in and have no stored rows to compare, so they count as
        // cached without opening the database.
        if (EmojiManager.isSeparator(groupKey)) {
            return true;
        }

        boolean ret = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            ret = checkCacheInDb(db, groupId, groupKey, count);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }

        return ret;
    }

    /**
     * Shares the caller's open db and does not close it. A group is cached only when a downloaded
     * row exists, its stored count equals count, EmojiCache reports the hash and count as cached,
     * and the detail table holds exactly that many rows.
     */
    private boolean checkCacheInDb(SQLiteDatabase db, String groupId, String groupKey, int count) {
        if (EmojiManager.isSeparator(groupKey)) {
            return true;
        }

        Cursor cursor = null;
        try {
            // Only rows marked downloaded qualify, so a group saved with a status other than 100
            // yields false here.
            cursor = db.rawQuery("SELECT code_hash,count FROM " + groupTableName + " WHERE group_id=? AND is_download=1", new String[]{groupId});
            if (cursor.moveToNext()) {
                String groupKeyHash = cursor.getString(0);
                int countInDb = cursor.getInt(1);
                if (countInDb == count && EmojiCache.getInstance().isCached(groupKeyHash, countInDb)) {
                    // Closed before the variable is reused for the second query; the finally block
                    // closes whichever cursor it holds last.
                    closeCursor(cursor);
                    // The table name comes from the hex of the group key passed in, so callers
                    // pass the raw group code here, not its hash.
                    String detailTableName = detailTableName(com.main.world.message.chat.DigestUtils.toHexString(groupKey));
                    if (!tableExists(db, detailTableName)) {
                        return false;
                    }
                    cursor = db.rawQuery("SELECT emoji_id FROM " + detailTableName, null);
                    // For example, 16 expected with 15 rows stored gives false, and so does a
                    // mismatch at the group-row step.
                    if (cursor.getCount() == countInDb) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return false;
    }

    /**
     * 保存一个表情组
     *
     * @param group  表情组
     * @param status 当前表情组的状态 , 是否下载完了 100 下载完毕
     */
    public synchronized void saveGroup(EmojiGroup group, int status) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT _id FROM " + groupTableName + " WHERE group_id=?", new String[]{group.faceId});
            if (cursor.moveToNext()) {
                updateGroup(db, group, status);
            } else {
                insertGroup(db, group, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
    }

    /**
     * 保存&替换表情详细信息
     */
    public synchronized void replaceEmojiDetails(EmojiGroup group) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = null;
            String detailTableName = detailTableName(group.codeHash);
            // The table is created outside the transaction, then emptied and refilled inside it. A
            // failure during the inserts means setTransactionSuccessful is never reached, so the
            // previous rows survive.
            createDetailTable(db, group.codeHash);
            db.beginTransaction();
            sql = "DELETE FROM " + detailTableName;
            db.execSQL(sql);

            List<EmojiDetail> details = group.getDetails();
            for (int i = 0; i < details.size(); i++) {
                EmojiDetail detail = details.get(i);
                // Values follow the column order in createDetailTable, and null lets _id
                // autoincrement. tagText and tagCode go to complete_code and complete_code_hash,
                // which loadEmojiDetails reads back into the same fields.
                sql = "insert into " + detailTableName + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                db.execSQL(sql, new String[]{
                        null,
                        detail.id,
                        detail.faceId,
                        detail.img,
                        detail.imgUrl,
                        detail.code,
                        detail.codeHash,
                        detail.groupCode,
                        detail.groupCodeHash,
                        detail.tagText,
                        detail.tagCode,
                        String.valueOf(detail.rank),
                        detail.filePath,
                        detail.fileName
                });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Passing true makes closeDatabase end the transaction, which commits only if
            // setTransactionSuccessful ran.
            closeDatabase(db, true);
        }
    }


    /**
     * 获取已下载的表情组 & 表情组内容
     */
    public synchronized List<EmojiGroup> getDownloadedGroups(boolean needEmojiDetails) {
        List<EmojiGroup> downloadedGroups = new ArrayList<EmojiGroup>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Ascending order_flag puts the earliest-stamped groups first, since saving writes the
            // current time there unless updateOrder replaced it.
            String sql = "SELECT * FROM " + groupTableName + " WHERE is_download=1 ORDER BY order_flag ASC";
            cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    EmojiGroup group = new EmojiGroup();
                    group.setDownloaded(cursor.getInt(cursor.getColumnIndex("is_download")) == 1);
                    group.code = cursor.getString(cursor.getColumnIndex("code"));
                    group.codeHash = cursor.getString(cursor.getColumnIndex("code_hash"));
                    group.count = cursor.getInt(cursor.getColumnIndex("count"));
                    group.faceId = cursor.getString(cursor.getColumnIndex("group_id"));
                    group.title = cursor.getString(cursor.getColumnIndex("title"));
                    group.desc = cursor.getString(cursor.getColumnIndex("desc"));
                    group.fee = cursor.getInt(cursor.getColumnIndex("fee"));
                    group.fdate = cursor.getInt(cursor.getColumnIndex("fdate"));
                    group.level = cursor.getInt(cursor.getColumnIndex("level"));
                    group.imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
                    group.rank = cursor.getInt(cursor.getColumnIndex("rank"));

                    // The open db is passed to both helpers so they query on the same handle
                    // during iteration. A group is kept only if its cache checks out and, when
                    // details are wanted, all of them load.
                    if (checkCacheInDb(db, group.faceId, group.code, group.count)) {
                        if (!needEmojiDetails || loadEmojiDetails(db, group)) {  //只返回完全缓存好的数据
                            downloadedGroups.add(group);
                        }
                    }
                }
            }
            return downloadedGroups;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        // Reached only after an exception, so callers get null rather than a partial list.
        return null;
    }

    /**
     * 更新表情组的排序ID
     */
    public synchronized boolean updateOrder(Map<String, Long> orders) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (Map.Entry<String, Long> entry : orders.entrySet()) {
                String sql = "UPDATE " + groupTableName + " SET order_flag=? WHERE group_id=?";
                db.execSQL(sql, new String[]{String.valueOf(entry.getValue()), entry.getKey()});
            }
            db.setTransactionSuccessful();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db, true);
        }
        return false;
    }


    /**
     * 删除一组表情
     */
    public synchronized boolean deleteGroup(String groupId, String groupCode) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "DELETE FROM " + groupTableName + " WHERE group_id=?";
            db.execSQL(sql, new String[]{groupId});

            sql = "DROP TABLE IF EXISTS " + detailTableName(DigestUtils.toHexString(groupCode));
            db.execSQL(sql);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
        return false;
    }


    /////////////////////////////// 基本的DB操作结束 End ///////////////////////////////////


    ////////////////////////////////// Common Method Begin //////////////////////////////

    private void insertGroup(SQLiteDatabase db, EmojiGroup group, int status) {
        // Values follow the 14 columns of createGroupTable. Status 100 maps to is_download 1, and
        // any other status, such as 50, maps to 0. order_flag gets the current time, so a newly
        // saved group sorts last.
        db.execSQL("INSERT INTO " + groupTableName + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[]{
                null,
                group.faceId,
                group.title,
                group.desc,
                String.valueOf(group.fee),
                String.valueOf(group.fdate),
                String.valueOf(group.level),
                group.code,
                group.codeHash,
                String.valueOf(group.count),
                group.imgUrl,
                String.valueOf(group.rank),
                String.valueOf(status == 100 ? 1 : 0),
                String.valueOf(System.currentTimeMillis())
        });
    }

    private void updateGroup(SQLiteDatabase db, EmojiGroup group, int status) {
        // Re-saving stamps order_flag with the current time, which moves the group to the end of
        // the ascending order used by getDownloadedGroups.
        String sql = "UPDATE " + groupTableName + " SET is_download=?,order_flag=? WHERE group_id=?";
        db.execSQL(sql, new String[]{String.valueOf(status == 100 ? 1 : 0), String.valueOf(System.currentTimeMillis()), group.faceId});
    }

    /**
     * 加载组内表情信息
     *
     * @param db    SQLite
     * @param group 组对象
     */
    private boolean loadEmojiDetails(SQLiteDatabase db, EmojiGroup group) {
        // A count of zero or less is never loadable, even for a built-in separator group.
        if (group == null || group.count <= 0)
            return false;

        // 默认的表情
        if (EmojiManager.isSeparator(group.code)) {
            // Text j pairs with the static and animated ids at index j, so each id array needs at
            // least as many entries as the string array.
            if (EmojiManager.SEPARATORS[0].equals(group.code)) {
                String[] texts = DiskApplication.getInstance().getResources().getStringArray(R.array.default_smiley_texts);
                for (int j = 0; j < texts.length; j++) {
                    EmojiDetail detail = new EmojiDetail();
                    detail.tagText = texts[j];
                    detail.filePath = String.valueOf(SmileyManager.smileyIds[j]);
                    detail.fileName = String.valueOf(SmileyManager.gifSmileyIds[j]);
                    group.getDetails().add(detail);
                }
            } else if (EmojiManager.SEPARATORS[1].equals(group.code)) {
                String[] texts = DiskApplication.getInstance().getResources().getStringArray(R.array.round_smiley_texts);
                for (int j = 0; j < texts.length; j++) {
                    EmojiDetail detail = new EmojiDetail();
                    detail.tagText = texts[j];
                    detail.filePath = String.valueOf(SmileyManager.emptyIds[j]);
                    detail.fileName = String.valueOf(SmileyManager.emptyGifIds[j]);
                    group.getDetails().add(detail);
                }
            }

            // A separator other than the first two returns true with no details added.
            return true;
        } else {
            String detailTable = detailTableName(group.codeHash);
            if (!tableExists(db, detailTable)) {
                Logger.log("EmojiDao", "buildEmojiDetailInfo 表不存在 -> " + detailTable);
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = db.rawQuery("SELECT * FROM " + detailTable, null);
                // A row count that differs from group.count returns false before any detail is
                // added.
                if (cursor.getCount() != group.count) {
                    return false;
                }
                while (cursor.moveToNext()) {
                    EmojiDetail detail = new EmojiDetail();
                    detail.id = cursor.getString(cursor.getColumnIndex("emoji_id"));
                    detail.faceId = cursor.getString(cursor.getColumnIndex("group_id"));
                    detail.img = cursor.getString(cursor.getColumnIndex("thumbnail_url"));
                    detail.imgUrl = cursor.getString(cursor.getColumnIndex("detail_url"));
                    detail.rank = cursor.getInt(cursor.getColumnIndex("rank"));
                    detail.code = cursor.getString(cursor.getColumnIndex("code"));
                    detail.codeHash = cursor.getString(cursor.getColumnIndex("code_hash"));
                    detail.groupCode = cursor.getString(cursor.getColumnIndex("group_code"));
                    detail.groupCodeHash = cursor.getString(cursor.getColumnIndex("group_code_hash"));
                    detail.tagText = cursor.getString(cursor.getColumnIndex("complete_code"));
                    detail.tagCode = cursor.getString(cursor.getColumnIndex("complete_code_hash"));
                    detail.filePath = cursor.getString(cursor.getColumnIndex("thumbnail_path"));
                    detail.fileName = cursor.getString(cursor.getColumnIndex("detail_path"));
                    group.getDetails().add(detail);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }

            return false;
        }
    }


    /**
     * 插入默认的表情组
     */
    private boolean insertDefaultGroup() {
        EmojiGroup group = new EmojiGroup();
        // The built-in group uses id -1 and takes the first separator as its code, with its hash
        // made by the same hex digest used elsewhere.
        group.faceId = "-1";
        group.title = "小吾";
        group.desc = "Lumo官方吉祥物,总会随时随地出现在我们的身边，给我们带来好运、欢乐与惊喜。作为一只又萌又充满正能量的鹰，陪着我们度过生活的每一天。";
        group.code = EmojiManager.SEPARATORS[0];
        group.codeHash = DigestUtils.toHexString(group.code);
        group.imgUrl = "http://static.lumo-cdn.example/my/face/ca8095682b2d0b85d8bb89b59b2031e4.png";
        group.count = 65;

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT group_id FROM " + groupTableName + " where group_id=?", new String[]{group.faceId});
            // The insert happens only when no row with id -1 exists, so repeated init calls do not
            // duplicate it; status 100 marks it downloaded.
            if (!cursor.moveToNext()) {
                insertGroup(db, group, 100);
            }
            closeCursor(cursor);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
            closeCursor(cursor);
        }

        return false;
    }


    /**
     * The optional flag says a transaction is open. endTransaction runs first, committing if it
     * was marked successful and rolling back otherwise, and the inner finally still closes the
     * database if endTransaction throws.
     */
    private void closeDatabase(SQLiteDatabase db, boolean... isTransaction) {
        if (db != null) {
            try {
                if (isTransaction != null && isTransaction.length > 0 && isTransaction[0]) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ////////////////////////////////// Common Method End //////////////////////



    //////////////////////////////// DbOpenListener接口实现 Begin ///////////////////////////////

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Callback from the DbOpenListener interface, and the only path that sets groupTableName.
        createGroupTable(db);
    }

    /**
     * 创建表情组表
     */
    private void createGroupTable(SQLiteDatabase db) {
        groupTableName = "emoji_group_" + userId;
        // The existence check skips the CREATE statement and its log line on every later open.
        if (!tableExists(db, groupTableName)) {
            String sql = "CREATE TABLE IF NOT EXISTS " + groupTableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "group_id VARCHAR(32) UNIQUE,title TEXT,desc TEXT,fee INTEGER DEFAULT 0,fdate LONG DEFAULT 0," +
                    "level INTEGER DEFAULT 0,code VARCHAR(32) NOT NULL,code_hash VARCHAR(32),count INTEGER DEFAULT 0," +
                    "img_url TEXT,rank INTEGER DEFAULT 0,is_download INTEGER DEFAULT 0,order_flag LONG DEFAULT 0)";
            db.execSQL(sql);

            Logger.log("EmojiDao", "建表group : " + sql);
        }
    }

    /**
     * 创建表情详情表
     *
     * @param groupCodeHash 对应组的Code hash值
     */
    private void createDetailTable(SQLiteDatabase db, String groupCodeHash) {
        // Column order here must match the value list in replaceEmojiDetails and the column names
        // read in loadEmojiDetails.
        String tableName = detailTableName(groupCodeHash);
        if (!tableExists(db, tableName)) {
            String sql = "CREATE TABLE IF NOT EXISTS " + tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "emoji_id VARCHAR(32) UNIQUE,group_id VARCHAR(32),thumbnail_url TEXT,detail_url TEXT," +
                    "code VARCHAR(32) NOT NULL,code_hash VARCHAR(32),group_code VARCHAR(32) NOT NULL," +
                    "group_code_hash VARCHAR(32),complete_code VARCHAR(32) NOT NULL,complete_code_hash VARCHAR(32)," +
                    "rank INTEGER DEFAULT 0,thumbnail_path TEXT,detail_path TEXT)";
            db.execSQL(sql);

            Logger.log("EmojiDao", "建表detail : " + sql);
        }
    }

    /**
     * Looks up the trimmed name in sqlite_master. A null db throws, while a null name or a failing
     * query both give false.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        if (db == null) {
            throw new IllegalArgumentException("db 参数不能为空");
        }
        if (tableName == null) {
            return false;
        }
        boolean isExist = false;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) as c from Sqlite_master where type ='table' and name =?", new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return isExist;
    }

    /**
     * For example, user 42 and hash ab12 give emoji_detail_42_ab12, so each user has one detail
     * table per group.
     */
    private String detailTableName(String codeHash) {
        return "emoji_detail_" + userId + "_" + codeHash;
    }
    //////////////////////////////////// DbOpenListener接口实现 End ///////////////////////////////////////


}
