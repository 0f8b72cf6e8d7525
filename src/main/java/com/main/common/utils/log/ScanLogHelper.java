/*
 * Logging helper for the "scan" subdirectory that stamps each plain message with a formatted date
 * and time before passing it to the base class. Its enabled check returns false.
 */
package com.main.common.utils.log;

import android.content.Context;

import com.main.world.message.chat.TimeUtils;

import java.util.Date;

public class ScanLogHelper extends FileLogHelper {

    public static ScanLogHelper create(Context context){
        return new ScanLogHelper(context);
    }

    ScanLogHelper(Context context) {
        super(context);
    }

    @Override
    public FileLogHelper addMessage(String message) {
        String date = TimeUtils.formatDateTime(new Date());
        // Example: "text" becomes the formatted date, a colon, then "text"; the base class still
        // adds its own time and caller prefix.
        String msg = date+":"+message;
        return super.addMessage(msg);
    }

    @Override
    protected String getTag() {
        return "ScanLogHelper";
    }

    @Override
    protected String getDirName() {
        return "scan";
    }

    public boolean isLogEnabled() {
        return false;
    }
}
