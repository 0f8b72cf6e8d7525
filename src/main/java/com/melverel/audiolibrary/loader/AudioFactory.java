/*
 * Builds the shared pieces the loader runs on: cached thread pools with named, normal-priority
 * threads, an MD5-based cache file naming strategy, and the disk cache. A positive size or
 * file-count limit gives a bounded LRU cache in the audio cache directory. With no limit, or if
 * that cache cannot be opened, a plain disk cache in the general cache directory is used instead.
 * Both kinds get the same fallback directory from getCacheDir.
 */
package com.melverel.audiolibrary.loader;

import android.content.Context;

import com.melverel.audiolibrary.cache.Cache;
import com.melverel.audiolibrary.cache.DiskCache;
import com.melverel.audiolibrary.cache.LruDiskCache;
import com.melverel.audiolibrary.cache.naming.FileNameGenerator;
import com.melverel.audiolibrary.cache.naming.Md5FileNameGenerator;
import com.melverel.audiolibrary.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AudioFactory {

    public static Executor createExecutor() {
        return Executors.newCachedThreadPool(newThreadFactory(5, "yyw-pool-d-"));
    }

    public static FileNameGenerator createCacheStrategy() {
        return new Md5FileNameGenerator();
    }

    public static Cache createDiskCache(Context context, FileNameGenerator fileNameGenerator, long
            diskCacheSize, int diskCacheFileCount) {
        File reserveCacheDir = getCacheDir(context);
        if (diskCacheSize > 0 || diskCacheFileCount > 0) {
            File individualCacheDir = StorageUtil.getAudioCacheDir(context);
            try {
                return new LruDiskCache(individualCacheDir, reserveCacheDir, fileNameGenerator, diskCacheSize, diskCacheFileCount);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File individualCacheDir = StorageUtil.getCacheDir(context);
        return new DiskCache(individualCacheDir, reserveCacheDir, fileNameGenerator);
    }

    public static Cache createDiskCache(Context context) {
        // 200 * 1024 * 1024 = 209,715,200 bytes with no file-count limit, which takes the LRU
        // branch above.
        return createDiskCache(context, createCacheStrategy(), 200 * 1024 * 1024, 0);
    }


    private static File getCacheDir(Context context) {
        File cacheDir = StorageUtil.getCacheDirOrDefault(context, true);
        File individualDir = new File(cacheDir, "yyw-audio");
        // Uses the yyw-audio subdirectory only if it already exists or can be created; otherwise
        // the base cache directory itself is returned.
        if (individualDir.exists() || individualDir.mkdir()) {
            cacheDir = individualDir;
        }
        return cacheDir;
    }

    // --------------------------------------------------------------------------------------- Private static methods

    private static ThreadFactory newThreadFactory(int threadPriority, String tag) {
        return new NamedThreadFactory(threadPriority, tag);
    }

}
