/*
 * Process-wide entry point that owns the downloader, disk cache, worker pools and a main-thread
 * Handler. load hands a task to a dispatcher pool, which checks the disk cache and passes the task
 * to one of two execution pools. Tasks deliver results back through post, which runs them on the
 * main looper. Tasks also read the paused flag and pauseLock shared here to block before loading.
 */
package com.melverel.audiolibrary.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melverel.audiolibrary.cache.Cache;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class AudioLoader {

    Executor diskExecutor;

    Executor networkExecutor;

    private AudioDownloader downloader;

    private final Map<String, ReentrantLock> loadLocks = new WeakHashMap<>();

    private final Handler handler;

    private final AtomicBoolean paused = new AtomicBoolean(false);

    private final Object pauseLock = new Object();

    Cache diskCache;

    private Executor taskExecutor;

    private static volatile AudioLoader instance;

    /**
     * Double-checked locking on a volatile field creates one instance; only the application
     * context is kept, so the singleton does not hold a shorter-lived Context such as an Activity.
     */
    public static AudioLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioLoader.class) {
                if (instance == null) {
                    instance = new AudioLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    AudioLoader(Context context) {
        ensureExecutors();
        downloader = new DefaultAudioDownloader(context);
        handler = new Handler(Looper.getMainLooper());
        diskCache = AudioFactory.createDiskCache(context);
        taskExecutor = AudioFactory.createExecutor();
    }

    public void setCookie(final String cookie) {
        if (downloader != null) {
            downloader.setCookie(cookie);
        }
    }

    public void load(final AudioLoadTask task) {
        taskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // The cache lookup runs on the dispatcher thread rather than the caller's; its
                // result picks which of the two pools runs the task.
                File file = diskCache.get(task.getUrl());
                boolean onDisk = file != null && file.exists();
                ensureExecutors();
                if (onDisk) {
                    networkExecutor.execute(task);
                } else {
                    diskExecutor.execute(task);
                }
            }
        });
    }

    final void ensureExecutors() {
        // Replaces either pool when it is missing or shut down; the cast holds for pools from
        // AudioFactory.createExecutor, which are ExecutorServices.
        if (diskExecutor == null || ((ExecutorService) diskExecutor).isShutdown()) {
            diskExecutor = createExecutor();
        }
        if (networkExecutor == null || ((ExecutorService) networkExecutor).isShutdown()) {
            networkExecutor = createExecutor();
        }
    }

    private Executor createExecutor() {
        return AudioFactory.createExecutor();
    }

    void post(Runnable r) {
        handler.post(r);
    }

    AtomicBoolean getPaused() {
        return paused;
    }

    Object getPauseLock() {
        return pauseLock;
    }

    public Cache getDiskCache() {
        return diskCache;
    }

    public AudioDownloader getDownloader() {
        return downloader;
    }
}
