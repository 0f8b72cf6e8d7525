/*
 * Stores whether the vCard guide was shown as the boolean "guide_state" in the application's
 * "vcard" preferences; the context argument is unused.
 */
package com.main.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblefen.androidclient.DiskApplication;

public class VcardGuideUtils {

    /**
     * 记录保存记录到磁盘
     */
    public static void setGuideShown(Context context, boolean isShown) {
        SharedPreferences settings = DiskApplication.getInstance().getPreferences("vcard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously before returning.
        editor.putBoolean("guide_state", isShown).commit();
    }
}
