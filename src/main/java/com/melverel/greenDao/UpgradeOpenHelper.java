/*
 * When the schema version changes, passes the database to a_2.a together with a callback and the
 * classes CloudsPhotoEntityDao, PersonPhotoEntityDao and LocalCommonAlbumEntityDao. The callback's
 * a creates all four tables and its b drops them, both through DaoMaster.
 */
package com.melverel.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class UpgradeOpenHelper extends DaoOpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        com.github.c.a.a.a_2.a(db, new com.github.c.a.a.b_2() {
            @Override
            public void a(Database db, boolean ifNotExists) {
                // Passes the caller's ifNotExists flag through unchanged, so the table-exists
                // behaviour is decided by the caller.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void b(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CloudsPhotoEntityDao.class, PersonPhotoEntityDao.class,  LocalCommonAlbumEntityDao.class);
    }
}
