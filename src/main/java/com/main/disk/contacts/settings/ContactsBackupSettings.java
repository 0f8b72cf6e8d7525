/*
 * Process-wide settings object for contact backup. The two flags live on the instance, while the
 * cloud contact list is kept in MemoryCache under one fixed key, so clearCloudList, getCloudList
 * and setCloudList all act on that shared cache entry.
 */
package com.main.disk.contacts.settings;

import com.main.disk.contact.model.ContactLocalModel;
import com.main.world.circle.cache2.MemoryCache;

import java.util.ArrayList;

/**
 * 单例模式
 */

public class ContactsBackupSettings {


    /**
     * Repeat-reminder and Wi-Fi-only flags are plain fields on the singleton with no
     * synchronization, shared by every caller.
     */
    private boolean repeatRemind;
    private boolean onlyWifi;

    public boolean isRepeatRemind() {
        return repeatRemind;
    }

    public void setRepeatRemind(boolean repeatRemind) {
        this.repeatRemind = repeatRemind;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public void clearCloudList() {
        MemoryCache.getInstance().remove("cloud_beyond_list");
    }

    public ArrayList<ContactLocalModel> getCloudList() {
        // Unchecked cast: whatever is stored under the key is returned as this list type.
        return (ArrayList<ContactLocalModel>) MemoryCache.getInstance().get("cloud_beyond_list");
    }

    public void setCloudList(ArrayList<ContactLocalModel> cloudList) {
        MemoryCache.getInstance().put("cloud_beyond_list", cloudList);
    }

    /**
     * Package-private, so code outside this package gets the object through getInstance.
     */
    ContactsBackupSettings() {
        //不允许包外来实例化对象
    }

    public static ContactsBackupSettings getInstance() {
        // Returns the instance held by ContactsBackupSettingsHolder.
        return ContactsBackupSettingsHolder.instance;
    }
}
