/*
 * Keeps one paged list state that can be stored in and restored from CacheManager under the key
 * CacheManager.getCategory(). The state covers images, generic items, paging counters, cursor and
 * status. initialize starts a fresh list and resets limit to defaultLimit and status to "1";
 * appendItems then adds further items and updates index and count. Images and objects live in
 * lists created once per instance, so the references returned by getImages and getObjects stay
 * valid across both calls.
 */
package com.main.disk.file.uidisk.model;

import android.content.Context;

import com.main.world.circle.cache2.CacheManager;
import com.oblefen.androidclient.domain.ImageAndUrl;

import java.util.ArrayList;

public class FileCacheModel {

    private ArrayList<ImageAndUrl> images = new ArrayList<>();
    private ArrayList<Object> objects = new ArrayList<>();
    private String title;
    private String desc;
    private String path;
    private int page;
    private String status = "1";
    private boolean loaded;
    private String cursor;
    private int index;
    private int count;
    private int limit;
    /**
     * This value is mutable and shared by all instances. It is read only inside initialize, so
     * changing it affects later initializations and not the limits already set.
     */
    public static int defaultLimit = 30;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public ArrayList<ImageAndUrl> getImages() {
        return images;
    }

    /**
     * Copies into the existing list instead of keeping the argument, so later changes to the
     * caller's list do not reach this model; null simply empties it.
     */
    public void setImages(ArrayList<ImageAndUrl> image) {
        images.clear();
        if (image != null) {
            images.addAll(image);
        }
    }

    public ArrayList<Object> getObjects() {
        return objects;
    }

    /**
     * Uses the same copy semantics as setImages but has no null check, so the argument must be
     * non-null.
     */
    public void setObjects(ArrayList<Object> object) {
        objects.clear();
        objects.addAll(object);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPage() {
        return page;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void initialize(String path, String desc, int count, int page, ArrayList<ImageAndUrl> list, ArrayList<Object> objects) {
        this.path = path;
        this.desc = desc;
        this.count = count;
        this.page = page;
        this.limit = defaultLimit;
        setImages(list);
        setObjects(objects);
        this.status = "1";
    }

    /**
     * Appends without clearing and leaves page, limit and status unchanged. For example, after
     * initialize with 30 items, appendItems with 30 more leaves 60 in each list. Both lists must
     * be non-null.
     */
    public void appendItems(int index, int count, ArrayList<ImageAndUrl> list, ArrayList<Object> objects) {
        this.index = index;
        this.count = count;
        this.images.addAll(list);
        this.objects.addAll(objects);
    }

    /**
     * Falls back to a new empty model when nothing is cached. Whatever is stored under the
     * category key must be a FileCacheModel, or the cast fails.
     */
    public static FileCacheModel loadCache(Context context) {
        FileCacheModel entity = (FileCacheModel) CacheManager.getInstance(context).get(CacheManager.getCategory());
        if (entity == null) {
            entity = new FileCacheModel();
        }
        return entity;
    }

    /**
     * Stores the entity under the same key that loadCache reads.
     */
    public static void saveCache(Context context, FileCacheModel entity) {
        CacheManager.getInstance(context).put(CacheManager.getCategory(), entity);
    }

}
