/*
 * Combines the process-wide MemoryCache with a DiskCache: reads check memory first and fall back
 * to disk, while writes go to both layers. The Context from the first getInstance call backs the
 * disk layer for the rest of the process.
 */
package com.main.world.circle.cache2;

import android.content.Context;

/**
 * 描述：内存缓存与磁盘缓存的组合，读取时先查内存再查磁盘
 */

public class CacheManager {

    private MemoryCache memoryCache = MemoryCache.getInstance();

    private DiskCache diskCache;

    private static CacheManager instance;

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    public CacheManager(Context context) {
        diskCache = DiskCache.getInstance(context);
    }

    /**
     * A disk hit is returned without being copied into memory, so later reads of that key keep
     * reaching the disk layer.
     */
    public Object get(String url) {
        Object bitmap = memoryCache.get(url);
        if (bitmap == null) {
            bitmap = diskCache.get(url);
        }
        return bitmap;
    }

    public void put(String key, Object o) {
        memoryCache.put(key, o);
        diskCache.put(key, o);
    }

    public static String getCategory(){
        return "picture";
    }
}
