package com.oblefen.androidclient.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.oblefen.androidclient.DiskApplication;

import java.io.File;

/**
 * App-wide settings fixed at start: whether the build is debuggable, and the folders the camera
 * screens save their pictures, videos and thumbnails in (each path ends with a separator).
 */
public class AppConfig {

    public static final boolean DEBUG = isDebuggable();

    public static final String rootPath = appDir("shot");

    public static final String videoDir = appDir("video");

    public static final String THUMB_PATH = appDir("thumb");

    private static boolean isDebuggable() {
        Context context = DiskApplication.getInstance();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static String appDir(String name) {
        Context context = DiskApplication.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, name).getPath() + File.separator;
    }
}
