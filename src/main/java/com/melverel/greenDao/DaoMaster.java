/*
 * Registers the four entity DAO classes at schema version 1 and creates or drops all of their
 * tables. Each new session gets the per-DAO config map collected here. createAllTables and
 * dropAllTables touch the tables in the same fixed order.
 */
package com.melverel.greenDao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PersonPhotoEntityDao.createTable(db, ifNotExists);
        CloudsPhotoEntityDao.createTable(db, ifNotExists);
        LocalPhotoEntityDao.createTable(db, ifNotExists);
        LocalCommonAlbumEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PersonPhotoEntityDao.dropTable(db, ifExists);
        CloudsPhotoEntityDao.dropTable(db, ifExists);
        LocalPhotoEntityDao.dropTable(db, ifExists);
        LocalCommonAlbumEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Wraps the raw Android database in greenDAO's Database adapter, so both constructors share
     * one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // 1 is the schema version this master reports, the same number DaoOpenHelper passes to its
        // super constructor.
        super(db, 1);

        registerDaoClass(PersonPhotoEntityDao.class);
        registerDaoClass(CloudsPhotoEntityDao.class);
        registerDaoClass(LocalPhotoEntityDao.class);
        registerDaoClass(LocalCommonAlbumEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key for the session's lifetime, so loading the same row
        // twice yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
