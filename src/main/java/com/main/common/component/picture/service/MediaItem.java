package com.main.common.component.picture.service;

/**
 * One picture or video row of the media store, as the sync service copies it into its cache:
 * id, folder (bucket) id and name, file path (data), date added, mime type and size.
 */
public class MediaItem {
    public final int id;
    public final int bucketId;
    public final String bucketDisplayName;
    public final String data;
    public final long dateAdded;
    public final String mimeType;
    public final int size;

    public MediaItem(int id, int bucketId, String bucketDisplayName, String data, long dateAdded, String mimeType, int size) {
        this.id = id;
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
        this.data = data;
        this.dateAdded = dateAdded;
        this.mimeType = mimeType;
        this.size = size;
    }
}
