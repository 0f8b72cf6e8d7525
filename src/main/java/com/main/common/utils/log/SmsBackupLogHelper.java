/*
 * Logging helper for the "sms_backup" subdirectory under tag SMSBackupFileLogHelper. Only the
 * static create method can construct it, and its enabled check returns false.
 */
package com.main.common.utils.log;

import android.content.Context;

public class SmsBackupLogHelper extends FileLogHelper {

    public static SmsBackupLogHelper create(Context ctx){
        return new SmsBackupLogHelper(ctx);
    }


    private SmsBackupLogHelper(Context context) {
        super(context);
    }

    @Override
    protected String getTag() {
        return "SMSBackupFileLogHelper";
    }

    @Override
    protected String getDirName() {
        return "sms_backup";
    }

    public boolean isLogEnabled() {
        return false;
    }
}
