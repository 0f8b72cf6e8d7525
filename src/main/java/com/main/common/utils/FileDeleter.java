package com.main.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Deletes a file, or a folder with everything in it.
 */
public class FileDeleter {


    public FileDeleter(Context context) {
    }

    /** @return whether the file or folder is gone afterwards */
    public boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
