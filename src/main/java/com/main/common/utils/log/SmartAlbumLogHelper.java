/*
 * Logging helper whose entries go to the "smart_album" subdirectory under tag SmartAlbumLogHelper;
 * its enabled check always returns false.
 */
package com.main.common.utils.log;

import android.content.Context;

public class SmartAlbumLogHelper extends FileLogHelper {
    public static SmartAlbumLogHelper create(Context ctx){
        return new SmartAlbumLogHelper(ctx);
    }

    SmartAlbumLogHelper(Context context) {
        super(context);
    }

    @Override
    protected String getTag() {
        return "SmartAlbumLogHelper";
    }

    @Override
    protected String getDirName() {
        return "smart_album";
    }

    public boolean isLogEnabled() {
        return false;
    }
}
