/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid, not served by Maven Central). Written
 * from the app's calls: the queries build SQL over the model's table.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one table, narrowed by where clauses (joined with AND), ordered and limited;
 * execute() reads them, or deletes them when the query came from Delete.
 */
public final class From {

    private final Class<? extends Model> table;
    private final boolean delete;
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause, Object... whereArgs) {
        clauses.add("(" + clause + ")");
        if (whereArgs != null) {
            for (Object arg : whereArgs) {
                args.add(String.valueOf(arg));
            }
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(String limit) {
        this.limit = limit;
        return this;
    }

    public From limit(int limit) {
        return limit(String.valueOf(limit));
    }

    private String selection() {
        return clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses);
    }

    private String[] selectionArgs() {
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }

    public <T extends Model> List<T> execute() {
        TableInfo info = TableInfo.of(table);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<T> result = new ArrayList<>();
        if (delete) {
            db.delete(info.name, selection(), selectionArgs());
            return result;
        }
        Cursor cursor = db.query(info.name, null, selection(), selectionArgs(), null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(info.<T>fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        String savedLimit = limit;
        limit = "1";
        List<T> rows = execute();
        limit = savedLimit;
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean exists() {
        TableInfo info = TableInfo.of(table);
        Cursor cursor = ActiveAndroid.getDatabase().query(info.name, new String[]{info.idName}, selection(),
                selectionArgs(), null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
