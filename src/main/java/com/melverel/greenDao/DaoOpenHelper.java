package com.melverel.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class DaoOpenHelper extends org.a.a.a.b_2 {
    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Schema version must equal the one passed in DaoMaster.
        super(context, name, factory, 1);
    }

    @Override
    public void a(org.a.a.a.a_2 db) {
        Log.i("greenDAO", "Creating tables for schema version " + 1);
        // Passes ifNotExists as false, so an existing table makes the CREATE statement fail.
        DaoMaster.createAllTables(db, false);
    }
}
