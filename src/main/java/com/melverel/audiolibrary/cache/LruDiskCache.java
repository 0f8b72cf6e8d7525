package com.melverel.audiolibrary.cache;

import com.melverel.audiolibrary.cache.naming.FileNameGenerator;
import com.melverel.audiolibrary.util.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache limited in total size and/or file count (0 = no limit): after each save the least
 * recently used files (by last-modified time, renewed on each hit) are deleted until it fits.
 */
public class LruDiskCache extends BaseDiskCache {

    private final long maxSize;
    private final int maxFileCount;

    public LruDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator,
                        long maxSize, int maxFileCount) throws IOException {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
        if (maxSize < 0) {
            throw new IllegalArgumentException("cache max size must not be negative");
        }
        if (maxFileCount < 0) {
            throw new IllegalArgumentException("cache max file count must not be negative");
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("can't create cache folder " + cacheDir);
        }
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    @Override
    public File get(String url) {
        File file = super.get(url);
        if (file != null && file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    @Override
    public boolean save(String url, InputStream is, ProgressCallback callback) throws IOException {
        boolean saved = super.save(url, is, callback);
        if (saved) {
            trim();
        }
        return saved;
    }

    private synchronized void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = files.length;
        for (File f : files) {
            boolean tooBig = maxSize > 0 && size > maxSize;
            boolean tooMany = maxFileCount > 0 && count > maxFileCount;
            if (!tooBig && !tooMany) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                size -= length;
                count--;
            }
        }
    }
}
