package com.main.disk.contacts.share;

import com.main.disk.contact.model.ContactLocalModel;
import com.main.world.circle.cache2.MemoryCache;

import java.util.ArrayList;

/**
 * 单例模式
 */

public class ContactShareCache {


    /**
     * Loaded and cleared flags are plain fields on the singleton with no synchronization, shared
     * by every caller.
     */
    private boolean listLoaded;
    private boolean cleared;

    public boolean isListLoaded() {
        return listLoaded;
    }

    public void setListLoaded(boolean listLoaded) {
        this.listLoaded = listLoaded;
    }

    public boolean isCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    public void clearCloudList() {
        // The list itself lives in the shared MemoryCache under this key, so it can be evicted or
        // replaced outside this class.
        MemoryCache.getInstance().remove("cloud_beyond_list");
    }

    public ArrayList<ContactLocalModel> getCloudList() {
        // Unchecked cast; anything else stored under this key fails with ClassCastException here,
        // and a missing entry returns whatever MemoryCache gives for an absent key.
        return (ArrayList<ContactLocalModel>) MemoryCache.getInstance().get("cloud_beyond_list");
    }

    public void setCloudList(ArrayList<ContactLocalModel> cloudList) {
        MemoryCache.getInstance().put("cloud_beyond_list", cloudList);
    }

    /**
     * Package-private so only this package, through the holder, creates the instance.
     */
    ContactShareCache() {
        //不允许包外来实例化对象
    }

    public static ContactShareCache getInstance() {
        return ContactShareCacheHolder.instance;
    }
}
