package com.main.common.cache;

import androidx.collection.LruCache;

/**
 * In-memory cache that keeps up to maxSize entries, dropping the least recently used first.
 */
public class ImageCache<K, V> extends LruCache<K, V> {

    public ImageCache(int maxSize) {
        super(maxSize);
    }
}
