package com.main.common.cache;

/**
 * Minimal key-value cache contract shared by the in-memory caches.
 */
public interface Cache<T> {

    T get(String key);

    /**
     * Caches {@code value} for {@code key}.
     */
    boolean put(String key, T value);

    /**
     * Removes the cached value for {@code key}.
     */
    T remove(String key);

    /**
     * Clears the cache.
     */
    void evictAll();
}
