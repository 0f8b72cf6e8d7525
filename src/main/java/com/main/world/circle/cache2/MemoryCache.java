/*
 * Holds a process-wide LruCache of arbitrary objects keyed by string, ignoring empty keys and null
 * values.
 */
package com.main.world.circle.cache2;

import android.text.TextUtils;
import android.util.LruCache;

public class MemoryCache {

    private static MemoryCache instance;

    private LruCache<String, Object> cache;


    public static MemoryCache getInstance() {
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null) {
                    instance = new MemoryCache();
                }
            }
        }
        return instance;
    }

    public MemoryCache() {
        // 容量取最大可用内存（KB）的四分之一
        int memory = (int) (Runtime.getRuntime().maxMemory() / 1024) / 4;
        // The override block is empty, so sizeOf keeps its default of 1 per entry and the limit
        // counts entries. For example, a 256 MB heap gives 65536 entries.
        cache = new LruCache<String, Object>(memory){

        };
    }

    public Object get(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return cache.get(url);
        }
    }

    public void put(String url, Object bitmap) {
        if (!TextUtils.isEmpty(url) && bitmap != null)
            cache.put(url, bitmap);
    }

    public void remove(String url) {
        cache.remove(url);
    }

}
