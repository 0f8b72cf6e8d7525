/*
 * Filename filter that accepts names ending in one of a fixed list of video extensions, shared
 * through one lazily created instance.
 */
package com.main.disk.photo.service;

import java.io.File;
import java.io.FilenameFilter;

public class VideoFileFilter implements FilenameFilter {
    /**
     * Entries must stay lowercase, since only the name is lowercased before matching.
     */
    String videoExtensions[] = {".mp4", ".3gp", ".avi", ".rmvb", ".wmv", ".cpk", ".flv",
            ".asf", ".dat", ".rm", ".mpg", ".ram", ".mov", ".mpe", ".mkv", ".m4v",
            ".mpeg", ".ts", ".vob", ".f4v", ".mod", ".m2ts", ".divx", ".mts", ".qt",
            ".flc", ".webm", ".m3u8", ".dv", ".mpg4",".fli",".dvix"};

    private static VideoFileFilter instance;

    public static VideoFileFilter getInstance() {
        if (instance == null) {
            synchronized (VideoFileFilter.class) {
                if (instance == null) {
                    instance = new VideoFileFilter();
                }
            }
        }

        return instance;
    }

    /**
     * Lowercases the name and stops at the first matching suffix, so CLIP.MKV passes; each entry
     * carries its dot, and a null name throws.
     */
    public boolean isVideoFile(String name) {
        boolean ret = false;
        for (String ext : videoExtensions) {
            ret = name.toLowerCase().endsWith(ext);
            if (ret) break;
        }
        return ret;
    }

    @Override
    public boolean accept(File dir, String name) {
        return isVideoFile(name);
    }
}
