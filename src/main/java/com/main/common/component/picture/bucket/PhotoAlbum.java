/*
 * Describes a photo album and its photos, kept both in insertion order and indexed by photo id.
 * addPhoto fills both collections together. copy builds a new album with the same fields and the
 * same PhotoItem objects in new collections.
 */
package com.main.common.component.picture.bucket;

import android.util.SparseArray;

import java.util.ArrayList;

public class PhotoAlbum {
    public int id;
    public String name;
    public String path;
    public PhotoItem cover;
    public int count;

    public ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
    public SparseArray<PhotoItem> itemsById = new SparseArray<PhotoItem>();

    @Override
    public Object clone() {
        return copy();
    }

    public PhotoAlbum(int id, String name, String path, PhotoItem cover, int count) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.cover = cover;
        this.count = count;
    }

    public PhotoAlbum(int id, String name, String path, PhotoItem cover) {
        this(id, name, path, cover, 0);
    }

    public void addPhoto(PhotoItem item) {
        items.add(item);
        // A repeated id replaces the earlier entry in itemsById but still appends to items, so the
        // two can differ in size.
        itemsById.put(item.id, item);
    }

    public PhotoAlbum copy() {
        PhotoAlbum album = new PhotoAlbum(id, name, path, cover, count);
        for (int i = 0; i < items.size(); ++i) {
            album.addPhoto(items.get(i));
        }
        return album;
    }
}
