/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid, not served by Maven Central). Written
 * from the app's calls: the queries build SQL over the model's table.
 */
package com.activeandroid.query;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An UPDATE of one table: the SET clause with its arguments, narrowed by where clauses.
 */
public final class Set {

    private final Class<? extends Model> table;
    private final String set;
    private final List<Object> args = new ArrayList<>();
    private final List<String> clauses = new ArrayList<>();

    Set(Class<? extends Model> table, String set, Object[] setArgs) {
        this.table = table;
        this.set = set;
        if (setArgs != null) {
            for (Object arg : setArgs) {
                args.add(arg);
            }
        }
    }

    public Set where(String clause, Object... whereArgs) {
        clauses.add("(" + clause + ")");
        if (whereArgs != null) {
            for (Object arg : whereArgs) {
                args.add(arg);
            }
        }
        return this;
    }

    public void execute() {
        TableInfo info = TableInfo.of(table);
        StringBuilder sql = new StringBuilder("UPDATE ").append(info.name).append(" SET ").append(set);
        if (!clauses.isEmpty()) {
            sql.append(" WHERE ").append(TextUtils.join(" AND ", clauses));
        }
        ActiveAndroid.getDatabase().execSQL(sql.toString(), args.toArray());
    }
}
