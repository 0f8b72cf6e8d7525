/*
 * Logging helper for the "shake" subdirectory that puts a formatted date and a colon in front of
 * each plain message. The base class then adds its usual time and location.
 */
package com.main.common.utils.log;

import android.content.Context;

import com.main.world.message.chat.TimeUtils;

import java.util.Date;

public class ShakeLogHelper extends FileLogHelper {
    public static ShakeLogHelper create(Context ctx){
        return new ShakeLogHelper(ctx);
    }

    ShakeLogHelper(Context context) {
        super(context);
    }

    @Override
    public FileLogHelper addMessage(String message) {
        String date = TimeUtils.formatDateTime(new Date());
        String msg = date+":"+message;
        return super.addMessage(msg);
    }

    @Override
    protected String getTag() {
        return "ShakeLogHelper";
    }

    @Override
    protected String getDirName() {
        return "shake";
    }
}
