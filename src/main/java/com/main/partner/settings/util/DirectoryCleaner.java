package com.main.partner.settings.util;

import java.io.File;

/**
 * Deletes what a directory holds, sub-directories included; the directory itself stays.
 */
public class DirectoryCleaner {

    public static void clean(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clean(child);
            }
            child.delete();
        }
    }
}
