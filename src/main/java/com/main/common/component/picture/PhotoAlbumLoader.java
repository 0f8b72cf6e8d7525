package com.main.common.component.picture;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.main.common.component.picture.bucket.PhotoAlbum;
import com.main.common.component.picture.bucket.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, newest first, on a worker thread, and hands
 * them to the listener as albums: the first holds every picture, then one per folder (path =
 * the folder, cover = its newest picture). The listener is called once with state -1 (all
 * loaded), on the main thread; with no pictures the list is empty.
 */
public class PhotoAlbumLoader {

    public static final int STATE_DONE = -1;

    private final Context context;
    private AlbumsUpdateListener listener;
    private volatile boolean released;
    /** The albums the last load delivered, until clear(). */
    private ArrayList<PhotoAlbum> delivered;

    public PhotoAlbumLoader(Context context, AlbumsUpdateListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void load() {
        new Thread(() -> {
            ArrayList<PhotoAlbum> albums = query();
            if (!released) {
                new Handler(Looper.getMainLooper()).post(() -> deliver(albums));
            }
        }, "PhotoAlbumLoader").start();
    }

    /** Drops the albums the last load delivered, before a reload. */
    public void clear() {
        if (delivered != null) {
            delivered.clear();
            delivered = null;
        }
    }

    /** Stops reporting: a running load is dropped and the listener is let go. */
    public void release() {
        released = true;
        listener = null;
    }

    private void deliver(ArrayList<PhotoAlbum> albums) {
        AlbumsUpdateListener l = listener;
        if (!released && l != null) {
            delivered = albums;
            l.onPhotoAlbumsUpdated(this, STATE_DONE, albums);
        }
    }

    private ArrayList<PhotoAlbum> query() {
        ArrayList<PhotoAlbum> result = new ArrayList<>();
        PhotoAlbum all = new PhotoAlbum(0, "", "", null);
        Map<String, PhotoAlbum> byFolder = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext() && !released) {
                    String path = cursor.getString(3);
                    if (path == null) {
                        continue;
                    }
                    PhotoItem item = new PhotoItem(0, cursor.getString(1), cursor.getInt(0), cursor.getLong(2), path);
                    item.time = cursor.getLong(4);
                    addTo(all, item);
                    File dir = new File(path).getParentFile();
                    String dirPath = dir == null ? "" : dir.getAbsolutePath();
                    PhotoAlbum album = byFolder.get(dirPath);
                    if (album == null) {
                        album = new PhotoAlbum(byFolder.size() + 1, dir == null ? "" : dir.getName(), dirPath, null);
                        byFolder.put(dirPath, album);
                    }
                    addTo(album, item);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // With no picture at all the list stays empty: every album handed out has a cover.
        if (all.count > 0) {
            result.add(all);
            result.addAll(byFolder.values());
        }
        return result;
    }

    private static void addTo(PhotoAlbum album, PhotoItem item) {
        if (album.cover == null) {
            album.cover = item;
        }
        album.addPhoto(item);
        album.count++;
    }
}
