/*
 * Logging helper that files entries under the "cover" subdirectory with tag DiskCoverLogHelper;
 * unlike the other helpers that define an enabled check, this one returns true.
 */
package com.main.common.utils.log;

import android.content.Context;

public class DiskCoverLogHelper extends FileLogHelper {
    public static DiskCoverLogHelper create(Context ctx){
        return new DiskCoverLogHelper(ctx);
    }

    DiskCoverLogHelper(Context context) {
        super(context);
    }

    @Override
    protected String getTag() {
        return "DiskCoverLogHelper";
    }

    @Override
    protected String getDirName() {
        return "cover";
    }

    public boolean isLogEnabled() {
        return true;
    }
}
