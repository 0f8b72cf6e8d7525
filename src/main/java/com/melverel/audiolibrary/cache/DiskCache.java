/*
 * Gives BaseDiskCache a public concrete type and adds no behaviour of its own; the constructor
 * hands the primary directory, the reserve directory and the file-name generator straight to the
 * superclass.
 */
package com.melverel.audiolibrary.cache;

import com.melverel.audiolibrary.cache.naming.FileNameGenerator;

import java.io.File;

public class DiskCache extends BaseDiskCache {
    /**
     * @param cacheDir         缓存的地址
     * @param reserveCacheDir  备用的缓存地址
     */
    public DiskCache(File cacheDir, File reserveCacheDir,
                            FileNameGenerator writerFileName) {
        super(cacheDir, reserveCacheDir, writerFileName);
    }
}
