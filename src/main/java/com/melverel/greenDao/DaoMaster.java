package com.melverel.greenDao;

import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends org.a.a.b_2 {
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.a.a.a.a_2 db, boolean ifNotExists) {
        // Each table is created and dropped through its DAO's static methods. A new DAO must be
        // added to both lists and registered in the constructor.
        PersonPhotoEntityDao.createTable(db, ifNotExists);
        CloudsPhotoEntityDao.createTable(db, ifNotExists);
        LocalPhotoEntityDao.createTable(db, ifNotExists);
        LocalCommonAlbumEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.a.a.a.a_2 db, boolean ifExists) {
        PersonPhotoEntityDao.dropTable(db, ifExists);
        CloudsPhotoEntityDao.dropTable(db, ifExists);
        LocalPhotoEntityDao.dropTable(db, ifExists);
        LocalCommonAlbumEntityDao.dropTable(db, ifExists);
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database so the other constructor can be used.
        this(new org.a.a.a.d_2(db));
    }
    
    public DaoMaster(org.a.a.a.a_2 db) {
        // Schema version 1. DaoOpenHelper passes the same number, so both must change together.
        super(db, 1);

        a(PersonPhotoEntityDao.class);
        a(CloudsPhotoEntityDao.class);
        a(LocalPhotoEntityDao.class);
        a(LocalCommonAlbumEntityDao.class);
    }
    
    public DaoSession createSession() {
        return new DaoSession(a, org.a.a.b.d_2.Session, c);
    }
    
}
