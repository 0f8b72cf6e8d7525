/*
 * Keeps one process-wide map from a tid to a mid, created lazily with double-checked locking in
 * getInstance. putMid logs the pair and records it, replacing any earlier mid for that tid. getMid
 * returns null for a tid that was never put.
 */
package com.main.partner.message.cache2;

import com.common.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ReadMidCache {
    public static volatile ReadMidCache instance;
    private Map<String, String> midByTid = new HashMap<>();

    public static ReadMidCache getInstance() {
        if (instance == null) {
            synchronized (ReadMidCache.class) {
                if (instance == null) {
                    instance = new ReadMidCache();
                }
            }
        }
        return instance;
    }

    private ReadMidCache() {

    }

    public String getMid(String tid) {
        return midByTid.get(tid);
    }

    public void putMid(String tid, String mid) {
        Logger.log("setRead setReadUtil tid=" + tid + " mid=" + mid);
        midByTid.put(tid, mid);
    }

}
