/*
 * Called by EmojiDbHelper with a writable database before each database it hands out.
 */
package com.main.common.component.emoji.storage;

import android.database.sqlite.SQLiteDatabase;

public interface DbOpenListener {
    void onOpen(SQLiteDatabase db);
}
