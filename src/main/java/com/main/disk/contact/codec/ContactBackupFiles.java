/*
 * Resolves a contact_backup folder inside the app's external cache directory and creates it on
 * first use. It returns null whenever external storage is not mounted, so every caller must handle
 * a missing directory.
 */
package com.main.disk.contact.codec;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;

public class ContactBackupFiles {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");


    public static File getBackupDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File cacheDir = context.getExternalCacheDir();
            File backupDir = new File(cacheDir, "contact_backup");

            if (!backupDir.exists()) {
                backupDir.mkdirs();
            }
            return backupDir;
        } else {
            return null;
        }
    }

}
