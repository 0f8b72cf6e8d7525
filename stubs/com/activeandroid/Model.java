/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid, not served by Maven Central). Written
 * from the app's calls: models are stored in SQLite tables named by @Table, one column per
 * @Column field, through ActiveAndroid.getDatabase().
 */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    public final void setId(Long id) {
        mId = id;
    }

    /**
     * Inserts the model, or updates its row once it has an id; returns the id.
     */
    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        TableInfo info = TableInfo.of(getClass());
        if (mId == null) {
            mId = db.insert(info.name, null, info.toValues(this));
        } else {
            db.update(info.name, info.toValues(this), info.idName + "=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.getDatabase().delete(info.name, info.idName + "=?", new String[]{String.valueOf(mId)});
    }

    /** The model of the given type stored under the id, or null; used for foreign keys. */
    static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = TableInfo.of(type);
        Cursor cursor = ActiveAndroid.getDatabase().query(info.name, null, info.idName + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? info.<T>fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
