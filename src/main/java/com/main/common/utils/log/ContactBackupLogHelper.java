/*
 * Logging helper whose entries go to the "contact_backup" subdirectory under the tag
 * ContactBackupFileLogHelper.
 */
package com.main.common.utils.log;

import android.content.Context;

public class ContactBackupLogHelper extends FileLogHelper {
    ContactBackupLogHelper(Context context) {
        super(context);
    }

    public static ContactBackupLogHelper create(Context ctx){
        return new ContactBackupLogHelper(ctx);
    }

    @Override
    protected String getTag() {
        return "ContactBackupFileLogHelper";
    }

    @Override
    protected String getDirName() {
        return "contact_backup";
    }

    /**
     * Constant result; the base class never calls this check.
     */
    public boolean isLogEnabled() {
        return false;
    }
}
