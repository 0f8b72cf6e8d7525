package com.main.partner.user.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblefen.androidclient.DiskApplication;

/**
 * Whether file uploads were running when the app last stopped, so the main screen resumes them.
 */
public class UploadStateCache {

    private static final String PREFS_NAME = "upload_state";
    private static final String KEY_FILE_UPLOADING = "file_uploading";

    private static SharedPreferences prefs() {
        return DiskApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isFileUploading() {
        return prefs().getBoolean(KEY_FILE_UPLOADING, false);
    }

    public static void setFileUploading(boolean uploading) {
        prefs().edit().putBoolean(KEY_FILE_UPLOADING, uploading).apply();
    }
}
