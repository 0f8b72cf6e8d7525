package com.github.c.a.a;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a greenDAO migration helper (jitpack only, not on Maven Central), written from its
 * caller: keeps the rows of the given DAOs' tables across a schema upgrade. Each table is renamed
 * to a temporary one, all tables are dropped and created anew, then the columns that both
 * versions share are copied back.
 */
public final class a_2 {

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private a_2() {
    }

    @SafeVarargs
    public static void a(Database db, b_2 listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + TEMP_SUFFIX + "\"");
                tables.add(table);
            }
        }
        listener.b(db, true);
        listener.a(db, false);
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            List<String> newColumns = columns(db, table);
            List<String> oldColumns = columns(db, temp);
            StringBuilder common = new StringBuilder();
            for (String column : newColumns) {
                if (oldColumns.contains(column)) {
                    if (common.length() > 0) {
                        common.append(',');
                    }
                    common.append('"').append(column).append('"');
                }
            }
            if (common.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + common + ") SELECT " + common + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
