package com.main.common.component.picture;

import android.content.Context;

import java.io.File;

/**
 * Where pictures are cached on disk: a named folder in the app's cache directory.
 */
public class PictureDiskCache {

    /** The named cache folder, made if it is not there; null when it can't be made. */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
