/*
 * Pairs a cached download URL with its key and creation time, and treats the entry as stale once
 * more than two minutes have passed.
 */
package com.main.life.calendar.util;

public class CachedUrlEntry {

    public String key;
    public String url;
    public long timeMillis;
    /**
     * 2 * 60 * 1000 is 120000 ms; isExpired is true only when strictly more than this has elapsed.
     */
    private final int expiryMillis = 2 * 60 * 1000;

    public CachedUrlEntry(String key, String url) {
        this.key = key;
        this.url = url;
        this.timeMillis = System.currentTimeMillis();
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        return now - timeMillis > expiryMillis;
    }
}
