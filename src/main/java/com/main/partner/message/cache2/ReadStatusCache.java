/*
 * Remembers read flags for tids in a synchronized map, keyed by buildKey so the flags stay scoped
 * to the signed-in user. setRead stores each flag through a WeakReference and isRead reads it
 * back. The shared instance comes from getInstance, though the public constructor also allows
 * separate instances.
 */
package com.main.partner.message.cache2;

import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReadStatusCache {
    public final static String KEY = "a";
    private final Map<String, Reference<Boolean>> readFlags;
    private static volatile ReadStatusCache instance;

    public static ReadStatusCache getInstance() {
        if (instance == null) {
            synchronized (ReadStatusCache.class) {
                if (instance == null) {
                    instance = new ReadStatusCache();
                }
            }
        }
        return instance;
    }

    public ReadStatusCache() {
        this.readFlags = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Returns FALSE when no entry exists, including for a null tid or a missing account, because
     * their empty key is never stored. An entry whose weak reference has been cleared yields null.
     */
    public Boolean isRead(String tid) {
        Reference<Boolean> map = null;
        map = readFlags.get(buildKey(tid));
        Boolean flag = (map == null) ? Boolean.FALSE : map.get();
        return flag;
    }

    public boolean setRead(String tid, Boolean isRead) {
        // Skips the write when buildKey gives the empty key, yet the method still reports true.
        if (!TextUtils.isEmpty(buildKey(tid)))
            readFlags.put(buildKey(tid), toWeakRef(isRead));
        return true;
    }

    private Reference<Boolean> toWeakRef(Boolean value) {
        return new WeakReference<>(value);
    }

    // key is scoped to the current user; empty when no account is available
    private String buildKey(String tid) {
        if (DiskApplication.getInstance().getAccount() == null || tid == null)
            return "";
        // Concatenates the int hash with the user id as text: a tid hashing to 42 with user id "7"
        // gives the key "427".
        return tid.hashCode() + AccountManager2.getUserId();
    }
}
