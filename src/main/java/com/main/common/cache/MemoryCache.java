/*
 * In-process cache of arbitrary objects that forwards every call to an LruCache2. The shared
 * instance comes from MemoryCacheHolder, and the constructor is package-private.
 */
package com.main.common.cache;

public class MemoryCache implements Cache<Object> {

    Cache<Object> delegate;

    MemoryCache() {
        // maxSize is a quarter of the maximum heap in kilobytes; for example, a 256 MB heap gives
        // 262144 / 4 = 65536.
        final int MAX_MEM = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int size = MAX_MEM / 4;
        delegate = new LruCache2<>(size);
    }

    public static MemoryCache getInstance() {
        return MemoryCacheHolder.instance;
    }

    @Override
    public boolean put(String key, Object value) {
        return delegate.put(key, value);
    }

    @Override
    public Object get(String key) {
        return delegate.get(key);
    }

    @Override
    public Object remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public void evictAll() {
        delegate.evictAll();
    }
}
