/*
 * Keeps an app-side cache of device images and videos in step with the media store, as a started
 * service with one static instance. Rescan messages mark a dirty flag and, unless a sync is
 * already running, request storage permission; the permission listeners then run a scan loop on
 * the shared pool. A scan watches each media folder, queries the store, drops rows whose files are
 * gone and hands the rest to the cache. The static query methods block until both syncs have
 * started, then read the cache under the matching lock.
 */
package com.main.common.component.picture.service;

import android.Manifest;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaStoreSyncService
        extends Service {
    /**
     * Message codes for the delayed rescans posted by scheduleImageScan and scheduleVideoScan and
     * dispatched in handleMessage.
     */
    private static final int MSG_RESCAN_IMAGES = 1;
    private static final int MSG_RESCAN_VIDEOS = 2;
    /**
     * Set in onCreate and cleared in onDestroy; launchService and the static queries use it to
     * tell whether the service is running.
     */
    private static MediaStoreSyncService instance = null;
    /**
     * Held by the image sync loop and by every static image query, so a query waits for a running
     * image scan to finish and a scan triggered from a query cannot overlap the loop.
     */
    static final Object imageLock = new Object();
    static final Object videoLock = new Object();
    private static final String[] IMAGE_PROJECTION = { "_id", "bucket_id", "bucket_display_name", "_data", "date_added", "mime_type", "_size" };

    private static final String[] VIDEO_PROJECTION = { "_id", "bucket_id", "bucket_display_name", "_data", "date_added", "mime_type", "_size" };
    private static final String[] NO_ARGS = new String[0];
    /**
     * Empty, so the video selection adds no mime_type clauses and binds no arguments.
     */
    private static final String[] excludedMimeTypes = new String[0];

    /**
     * Directory observers keyed by parent folder path; each key is added once and its observer is
     * stopped only in onDestroy.
     */
    HashMap<String, ImageDirectoryObserver> imageObservers;
    HashMap<String, VideoDirectoryObserver> videoObservers;
    /**
     * Each entry binds one ? placeholder from buildImageSelection, so the array length fixes the
     * number of placeholders.
     */
    private String[] IMAGE_MIME_TYPES;
    /**
     * Set true by the permission listener when a sync starts, before its first scan finishes;
     * isReady needs both flags.
     */
    boolean imageReady;
    boolean videoReady;
    /**
     * Static pool of 10 threads that runs the sync loops started by the permission listeners.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Start true so the first sync does a scan; set again by each rescan message and cleared at
     * the start of each pass, so changes seen mid-scan cause one more pass.
     */
    AtomicBoolean imageDirty;
    AtomicBoolean videoDirty;
    /**
     * True while a sync loop holds its lock; handleMessage then only raises the dirty flag and
     * lets the running loop rescan.
     */
    AtomicBoolean imageSyncing;
    AtomicBoolean videoSyncing;

    Handler handler;

    private ImageStoreObserver imageStoreObserver;
    private VideoStoreObserver videoStoreObserver;

    static void access$1600(MediaStoreSyncService service, Message message) {
        service.handleMessage(message);
    }

    /**
     * Fields are set before instance is published and the observers registered; registering with
     * notifyForDescendants true lets changes to item URIs under the external image and video URIs
     * reach the observers too.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        this.imageObservers = new HashMap();
        this.videoObservers = new HashMap();
        this.IMAGE_MIME_TYPES = new String[] { "image/jpg", "image/jpeg", "image/png", "image/gif", "image/webp" };

        this.imageReady = false;
        this.videoReady = false;

        this.imageDirty = new AtomicBoolean(true);
        this.videoDirty = new AtomicBoolean(true);

        this.imageSyncing = new AtomicBoolean(false);
        this.videoSyncing = new AtomicBoolean(false);

        this.handler = new SyncHandler(this);

        instance = this;
        ContentResolver resolver = getContentResolver();
        ImageStoreObserver io = new ImageStoreObserver( this, handler);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, io);
        this.imageStoreObserver = io;
        VideoStoreObserver vo = new VideoStoreObserver(this, handler);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, vo);
        this.videoStoreObserver = vo;
    }

    /**
     * Recreates the pool only if the static field is null; normally it already exists from class
     * load.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (this) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(10);
                }
            }
        }
        return executor;
    }

    /**
     * Each start request triggers a permission check and sync for both images and videos; the
     * return value is Service's default.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestImageScan();
        requestVideoScan();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The permission is checked on every request; ImageSyncPermissionListener starts the sync on
     * the pool once it is granted.
     */
    private void requestImageScan() {
        PermissionRequest permissionRequest = new PermissionRequest(this);
        permissionRequest.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.permission_sdcard_message));
        permissionRequest.setRationaleListener(new ImageSyncPermissionListener(this));
        permissionRequest.start();
    }

    /**
     * With the five types set in onCreate this yields (mime_type=? or mime_type=? or mime_type=?
     * or mime_type=? or mime_type=?) and _size>0, the placeholders bound to IMAGE_MIME_TYPES in
     * order by scanImages.
     */
    private String buildImageSelection()
    {
        StringBuilder builder = new StringBuilder();
        if ((IMAGE_MIME_TYPES != null) && (IMAGE_MIME_TYPES.length > 0))
        {
            builder.append("(");
            for (int i = 0; i < IMAGE_MIME_TYPES.length; i++)
            {
                builder.append("mime_type");
                builder.append("=?");
                if (i < IMAGE_MIME_TYPES.length - 1) {
                    builder.append(" or ");
                }
            }
        }
        builder.append(")");
        builder.append(" and _size>0");

        return builder.toString();
    }

    /**
     * Starts with _size>0 and appends one and mime_type !=? per excluded type; with none excluded
     * it is just _size>0.
     */
    private String buildVideoSelection()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("_size>0");

        if ((excludedMimeTypes != null) && (excludedMimeTypes.length > 0))
        {
            int i = excludedMimeTypes.length;
            for (int j = 0; j < i; j++)
            {
                builder.append(" and ");
                builder.append("mime_type");
                builder.append(" !=?");
            }
        }
        return builder.toString();
    }

    /**
     * Registers folder observers before querying, so folders are watched even if the query fails.
     * Rows come newest first and are kept only with positive size, a non-null path and an existing
     * file. An error before saveImages is printed and leaves the cache untouched.
     */
    final void scanImages() {
        {
            Cursor cursor = null;
            try {
                watchImageDirs(getImageDirs());
                cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, buildImageSelection(), IMAGE_MIME_TYPES, "date_added DESC");

                if (cursor != null) {
                    int indexId = cursor.getColumnIndex("_id");
                    int indexBucketId = cursor.getColumnIndex("bucket_id");
                    int indexBucketName = cursor.getColumnIndex("bucket_display_name");
                    int indexPath = cursor.getColumnIndex("_data");
                    int indexDateAdded = cursor.getColumnIndex("date_added");
                    int indexMimeType = cursor.getColumnIndex("mime_type");
                    int indexSize = cursor.getColumnIndex("_size");
                    ArrayList<MediaItem> items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(indexId);
                        int bucketId = cursor.getInt(indexBucketId);
                        String bucketName = cursor.getString(indexBucketName);
                        String path = cursor.getString(indexPath);
                        long dateAdded = cursor.getLong(indexDateAdded);
                        String mimeType = cursor.getString(indexMimeType);
                        int size = cursor.getInt(indexSize);

                        if (size > 0 && path != null
                                && new File(path).exists()) {
                            items.add(new MediaItem(id, bucketId, bucketName, path, dateAdded, mimeType, size));
                        }
                    }
                    cursor.close();
                    cursor = null;

                    saveImages(items);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Watches the parent folder of each sample path; folders already in imageObservers are
     * skipped, so repeated scans add only new folders. Any failure stops the loop for the
     * remaining paths.
     */
    private void watchImageDirs(ArrayList<String> paths) {
        try {
            if (paths != null && paths.size() > 0) {
                for (int i = 0; i < paths.size(); i++) {
                    String mediaFolderPath = parentDirectory(paths.get(i));
                    if (!imageObservers.containsKey(mediaFolderPath)) {
                        ImageDirectoryObserver io = new ImageDirectoryObserver(this, mediaFolderPath);
                        imageObservers.put(mediaFolderPath, io);
                        io.startWatching();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as watchImageDirs, but for video folders and videoObservers.
     */
    private void watchVideoDirs(ArrayList<String> paths) {
        try {
            if (paths != null && paths.size() > 0) {
                for (int i = 0; i < paths.size(); i++) {
                    String mediaFolderPath = parentDirectory(paths.get(i));
                    if (!videoObservers.containsKey(mediaFolderPath)) {
                        VideoDirectoryObserver io = new VideoDirectoryObserver(this, mediaFolderPath);
                        videoObservers.put(mediaFolderPath, io);
                        io.startWatching();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void saveImages(ArrayList<MediaItem> images) {
        MediaStoreCache.getInstance(getBaseContext()).replaceImages(images);
    }

    private void requestVideoScan() {
        PermissionRequest permissionRequest = new PermissionRequest(this);
        permissionRequest.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.permission_sdcard_message));
        permissionRequest.setRationaleListener(new VideoSyncPermissionListener(this));
        permissionRequest.start();
    }

    private void saveVideos(ArrayList<MediaItem> videos) {
        MediaStoreCache.getInstance(getBaseContext()).replaceVideos(videos);
    }


    /**
     * Unlike scanImages, positive size is enforced only by the selection; the row loop checks just
     * the path and file existence before handing the list to saveVideos.
     */
    final void scanVideos() {
        {
            Cursor cursor = null;
            try {
                watchVideoDirs(getVideoDirs());
                cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, buildVideoSelection(), excludedMimeTypes, "date_added DESC");

                if (cursor != null) {
                    int indexId = cursor.getColumnIndex("_id");
                    int indexBucketId = cursor.getColumnIndex("bucket_id");
                    int indexBucketName = cursor.getColumnIndex("bucket_display_name");
                    int indexPath = cursor.getColumnIndex("_data");
                    int indexDateAdded = cursor.getColumnIndex("date_added");
                    int indexMimeType = cursor.getColumnIndex("mime_type");
                    int indexSize = cursor.getColumnIndex("_size");
                    ArrayList<MediaItem> items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(indexId);
                        int bucketId = cursor.getInt(indexBucketId);
                        String bucketName = cursor.getString(indexBucketName);
                        String path = cursor.getString(indexPath);
                        long dateAdded = cursor.getLong(indexDateAdded);
                        String mimeType = cursor.getString(indexMimeType);
                        int size = cursor.getInt(indexSize);
                        if (path != null
                                && new File(path).exists()) {
                            items.add(new MediaItem(id, bucketId, bucketName, path, dateAdded, mimeType, size));
                        }
                    }
                    cursor.close();
                    cursor = null;

                    saveVideos(items);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Clears instance first so launchService can start a new service and the static queries see it
     * as gone; then stops every store and folder observer and drops pending rescan messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        getContentResolver().unregisterContentObserver(imageStoreObserver);
        getContentResolver().unregisterContentObserver(videoStoreObserver);
        for (ImageDirectoryObserver o : imageObservers.values()) {
            o.stopWatching();
        }
        for (VideoDirectoryObserver o : videoObservers.values()) {
            o.stopWatching();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns at once if an instance exists; otherwise starts the service through the application
     * object, printing any error.
     */
    public static void launchService() {
        if (instance != null) {
            return;
        }

        try {
            Intent serviceIntent = new Intent(DiskApplication.getInstance(), MediaStoreSyncService.class);
            DiskApplication.getInstance().startService(serviceIntent);
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one file path per image bucket, used only to find folders to watch; on a null cursor
     * or an error, the paths collected so far, possibly none, are returned.
     */
    private ArrayList<String> getImageDirs()
    {
        Cursor cursor = null;

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] columns = {"_id", "_data", "mime_type", "date_added", "_size", "bucket_id", "bucket_display_name"};

        String[] groupedColumns = { "_id", "_data", "mime_type", "date_added", "_size", "bucket_id", "bucket_display_name", "count(bucket_id) as _count,max(date_added)" };

        ArrayList<String> paths = new ArrayList<String>();

        // The unbalanced parentheses pair with the ones placed around the selection when the SQL
        // is built, giving WHERE (_size>0) group by (bucket_id); the last projection entry carries
        // two expressions, a per-bucket count and the newest date_added.
        try {
            // 借助 selection 拼出 group by，每个目录只取一条记录
            cursor = getContentResolver().query(uri, groupedColumns, "_size>0) group by (" + "bucket_id", null, " date_added DESC ");

            if (cursor != null) {
                int indexPath = cursor.getColumnIndex("_data");

                while (cursor.moveToNext()) {
                    String path = cursor.getString(indexPath);
                    paths.add(path);
                }
                return paths;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return paths;
    }

    /**
     * Blocks the calling thread. It first polls every 200 ms for up to 100 s until an instance
     * exists, calling launchService on each poll after the first 3 s. It then polls up to 500 s
     * more until both syncs have started. Interrupts are printed and polling continues.
     */
    private static boolean waitForService() {

        if (instance != null && instance.isReady()) {
            return true;
        }
        long start = SystemClock.uptimeMillis();
        while (instance == null && SystemClock.uptimeMillis() - start < 100000) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 等待3s后启动监听
            if (SystemClock.uptimeMillis() - start > 3000) {
                launchService();
            }
        }

        start = SystemClock.uptimeMillis();
        while (instance != null && !instance.isReady() && SystemClock.uptimeMillis() - start < 500000) {
            if (instance.isReady()) {
                return true;
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Either loop can end on timeout, so readiness is checked once more.
        if (instance == null || !instance.isReady()) {
            return false;
        }
        return true;
    }

    /**
     * Requires both flags even for image queries, so image callers also wait for the video sync to
     * start.
     */
    private boolean isReady() {
        if (instance != null)
            return imageReady && videoReady;
        return false;
    }

    /**
     * Returns null if the service never became ready or was destroyed meanwhile. Otherwise it
     * returns the cache's image cursor, read after any running image sync releases the lock.
     */
    public static Cursor getImageCursor()
    {
        if (!waitForService()) {
            return null;
        }
        synchronized (imageLock) {
            if (instance == null) {
                return null;
            }
            return instance.loadImagesCursor();
        }
    }

    /**
     * If the cached buckets are missing or empty, runs a full image scan on the caller's thread
     * under the lock and queries once more, returning that second result as is.
     */
    public static Cursor queryImagesRescan() {
        if (!waitForService()) {
            return null;
        }
        synchronized (imageLock) {
            if (instance == null) {
                return null;
            }
            Cursor cursor = instance.loadImageBuckets();
            if (cursor == null || cursor.getCount() <= 0) {
                instance.scanImages();
                return instance.loadImageBuckets();
            }
            return cursor;
        }
    }

    /**
     * Same fallback as queryImagesRescan, applied to the filtered bucket counts.
     */
    public static Cursor queryImageCounts() {
        if(!waitForService()){
            return null;
        }

        synchronized (imageLock) {
            if (instance == null) {
                return null;
            }

            Cursor cursor = instance.loadImageBucketCounts();
            if (cursor == null || cursor.getCount() <= 0) {
                instance.scanImages();
                return instance.loadImageBucketCounts();
            }

            return cursor;
        }
    }

    /**
     * No rescan fallback here; the filtered video buckets are returned as cached, possibly empty.
     */
    public static Cursor getVideoCursor() {
        if(!waitForService()){
            return null;
        }

        synchronized (videoLock) {
            if (instance == null) {
                return null;
            }
            return instance.loadVideoBuckets();
        }
    }

    /**
     * Video counterpart of getImageDirs, with the same grouping built into the selection.
     */
    private ArrayList<String> getVideoDirs()
    {
        Cursor cursor = null;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {"_id", "_data", "mime_type", "date_added", "_size", "bucket_id", "bucket_display_name"};

        String[] groupedColumns = {"_id", "_data", "mime_type", "date_added", "_size", "bucket_id", "bucket_display_name", "count(bucket_id) as _count,max(date_added)" };

        ArrayList<String> paths = new ArrayList<String>();
        // As in getImageDirs, the parentheses in the selection pair with those wrapped around it
        // to form WHERE (_size>0) group by (bucket_id).
        try
        {
            // 借助 selection 拼出 group by，每个目录只取一条记录
            cursor = getContentResolver().query(uri, groupedColumns, "_size>0) group by (" + "bucket_id", null, " date_added DESC ");
            if (cursor != null) {
                int indexPath = cursor.getColumnIndex("_data");

                while (cursor.moveToNext()) {
                    String path = cursor.getString(indexPath);
                    paths.add(path);
                }

                return paths;
            }
        } catch(Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return paths;
    }

    private Cursor loadImagesCursor() {
        return MediaStoreCache.getInstance(this).queryImages();
    }

    private Cursor loadImageBuckets() {
        return MediaStoreCache.getInstance(this).queryImageBuckets();
    }

    private Cursor loadImageBucketCounts() {
        return MediaStoreCache.getInstance(this).queryFilteredImageBuckets();
    }

    private Cursor loadVideoBuckets() {
        return MediaStoreCache.getInstance(this).queryFilteredVideoBuckets();
    }

    /**
     * Debounces rescans: any pending message is dropped and a new one posted 1000 ms out, so calls
     * 200 ms apart yield one rescan 1 s after the last call.
     */
    void scheduleImageScan(Handler handler) {
        if (handler.hasMessages(MSG_RESCAN_IMAGES)) {
            handler.removeMessages(MSG_RESCAN_IMAGES);
        }
        handler.sendEmptyMessageDelayed(MSG_RESCAN_IMAGES, 1000);
    }

    void scheduleVideoScan(Handler handler) {
        if(handler.hasMessages(MSG_RESCAN_VIDEOS)) {
            handler.removeMessages(MSG_RESCAN_VIDEOS);
        }
        handler.sendEmptyMessageDelayed(MSG_RESCAN_VIDEOS, 1000);
    }

    /**
     * Raising the dirty flag before checking syncing means a running loop sees it after its
     * current pass; only when no sync is running does a new permission request start one.
     */
    void handleMessage(Message msg) {
        switch (msg.what) {

            case MSG_RESCAN_IMAGES:
                imageDirty.set(true);
                if (imageSyncing.get()) {
                    return;
                }
                requestImageScan();
                break;
            case MSG_RESCAN_VIDEOS:
                videoDirty.set(true);
                if (videoSyncing.get()) {
                    return;
                }
                requestVideoScan();
                break;
        }
    }

    /**
     * Cuts at the last separator, so /sdcard/DCIM/a.jpg gives /sdcard/DCIM. A null path, or one
     * without a separator, throws inside and yields an empty string, which then serves as an
     * ordinary observer key.
     */
    private static String parentDirectory(String path) {
        try {
            String dir = path.substring(0, path.lastIndexOf(File.separatorChar));
            return dir;
        } catch (Exception e) {
            return "";
        }
    }
}
