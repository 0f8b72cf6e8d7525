/*
 * Single shared store of selected transfer files, plus separate photo and video counts. Callers
 * set the counts themselves; they are not derived from the list. clear empties the list and zeroes
 * both counts together.
 */
package com.main.disk.smartalbum.mediasync;

import com.oblefen.androidclient.domain.TransferFile;

import java.util.ArrayList;
import java.util.List;

//缓存云端的照片和视频数目
public class SelectedItemStore {
    private int videoCount;
    private int photoCount;
    private List<TransferFile> items = new ArrayList<>();

    SelectedItemStore() {
    }

    public static SelectedItemStore getInstance() {
        // Reached through SelectedItemStoreHolder, so every caller shares one store.
        return SelectedItemStoreHolder.instance;
    }

    public List<TransferFile> getItems() {
        // Returns the live list, so changes made by a caller affect the store.
        return items;
    }

    public void addItem(TransferFile item) {
        items.add(item);
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void clear() {
        if (null != items) {
            items.clear();
            videoCount = 0;
            photoCount = 0;
        }
    }
}
