package com.melverel.audiolibrary.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Cache folders of the app: on external storage when it is mounted and the app may write there,
 * else in the app's internal cache.
 */
public final class StorageUtil {

    private static final String TAG = "StorageUtil";

    /** Folder of the voice cache under the cache folder. */
    private static final String AUDIO_CACHE_DIR = "yyw-audio";

    private StorageUtil() {
    }

    public static File getCacheDir(Context context) {
        return getCacheDirOrDefault(context, true);
    }

    /**
     * The cache folder, external when preferExternal and usable; the internal cache folder
     * otherwise, or the app's data folder path when even that is missing.
     */
    public static File getCacheDirOrDefault(Context context, boolean preferExternal) {
        File cacheDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasExternalStoragePermission(context)) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            String path = "/data/data/" + context.getPackageName() + "/cache/";
            Log.w(TAG, "Can't define system cache directory! '" + path + "' will be used.");
            cacheDir = new File(path);
        }
        return cacheDir;
    }

    /** cacheDir/name, made when missing; the cache folder itself when it cannot be made. */
    public static File getSubCacheDir(Context context, String name) {
        File cacheDir = getCacheDir(context);
        File subDir = new File(cacheDir, name);
        if (!subDir.exists() && !subDir.mkdirs()) {
            return cacheDir;
        }
        return subDir;
    }

    public static File getAudioCacheDir(Context context) {
        return getSubCacheDir(context, AUDIO_CACHE_DIR);
    }

    /** The nested folders under the cache folder, made when missing. */
    public static File getCacheDirIn(Context context, boolean preferExternal, String... names) {
        File dir = getCacheDirOrDefault(context, preferExternal);
        for (String name : names) {
            dir = new File(dir, name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
