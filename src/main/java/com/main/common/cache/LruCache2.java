package com.main.common.cache;

/**
 * Thin wrapper over ImageCache that rejects null keys and values before delegating.
 */
public class LruCache2<T> implements Cache<T> {

    private final ImageCache<String, T> cache;

    /**
     * Size of this cache in units. Not necessarily the number of elements.
     */
    private final int maxSize;

    public LruCache2(int maxSize) {
        // A non-positive size is rejected up front.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.cache = new ImageCache<String, T>(maxSize);
    }


    @Override
    public final T get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        return cache.get(key);
    }

    /**
     * Caches {@code value} for {@code key}.
     *
     * @return always {@code true}.
     */
    @Override
    public final boolean put(String key, T value) {
        // Null values are refused, so a null from get always means the key is absent.
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        cache.put(key, value);
        return true;
    }

    /**
     * Removes the cached value for {@code key}.
     */
    @Override
    public final T remove(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        return cache.remove(key);
    }

    @Override
    public void evictAll() {
        // Trimming to a negative size removes entries until none are left.
        cache.trimToSize(-1); // -1 evicts every entry
    }

    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d]", maxSize);
    }
}
