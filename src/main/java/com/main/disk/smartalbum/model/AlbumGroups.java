/*
 * Collects what an album screen groups together: section items, photos grouped under string keys
 * with a separate key list, and separate local and cloud album lists. Each getter creates an empty
 * collection on first use and returns the live collection. A caller that adds to a returned
 * collection therefore changes this object.
 */
package com.main.disk.smartalbum.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumGroups {
    private List<EncryptAlbumItem> sections;
    /**
     * Keys and photo lists are set together by setGroups, and nothing here checks that dateKeys
     * matches the keys of photoGroups.
     */
    private Map<String, List<SmartAlbumPhotoModel>> photoGroups;

    private List<String> dateKeys;

    private List<Album> localItems;// 本地列表
    private List<Album> cloudItems; //  云盘列表

    public void addSection(EncryptAlbumItem item) {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        sections.add(item);
    }

    public List<EncryptAlbumItem> getSections() {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        return sections;
    }

    public Map<String, List<SmartAlbumPhotoModel>> getPhotoGroups() {
        if (photoGroups == null) {
            photoGroups = new HashMap<>();
        }
        return photoGroups;
    }

    public List<String> getDateKeys() {
        if (dateKeys == null) {
            dateKeys = new ArrayList<>();
        }

        return dateKeys;
    }

    /**
     * Stores both references rather than copying them. Passing null makes the next getter install
     * a new empty collection.
     */
    public void setGroups(List<String> keys, Map<String, List<SmartAlbumPhotoModel>> groups) {
        photoGroups = groups;
        dateKeys = keys;
    }

    /**
     * Appends after any items already held; list must be non-null or addAll throws.
     */
    public void addLocalItems(List<Album> list) {
        if (localItems == null) {
            localItems = new ArrayList<>();
        }
        localItems.addAll(list);
    }

    public List<Album> getLocalItems() {
        if (localItems == null) {
            localItems = new ArrayList<>();
        }
        return localItems;
    }

    /**
     * Same rules as addLocalItems, applied to the separate cloud list.
     */
    public void addCloudItems(List<Album> list) {
        if (cloudItems == null) {
            cloudItems = new ArrayList<>();
        }
        cloudItems.addAll(list);
    }

    public List<Album> getCloudItems() {
        if (cloudItems == null) {
            cloudItems = new ArrayList<>();
        }
        return cloudItems;
    }
}
