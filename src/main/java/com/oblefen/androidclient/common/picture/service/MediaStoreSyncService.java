/*
 * Keeps a PictureStore in step with the device's image and video MediaStore tables, using a
 * background service. A ContentObserver on each MediaStore table and a FileObserver on each media
 * directory both post a delayed handler message, which marks that media type dirty and starts a
 * sync thread unless one is running. Each sync thread holds its type's static lock and rescans
 * until the dirty flag stays clear; each scan adds watchers for any new directories, queries
 * MediaStore and writes the existing files to the store. The static getters wait for the running
 * instance to be ready, then read the store under the same lock, so a read never overlaps a scan
 * of that media type.
 */
package com.oblefen.androidclient.common.picture.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.oblefen.androidclient.DiskApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaStoreSyncService extends Service {

	/**
	 * Static locks: a sync thread holds one for its whole rescan loop, and the static getters take
	 * the same lock, so reads and scans of one media type never overlap.
	 */
	private static final Object imageLock = new Object();
	private static final Object videoLock = new Object();
	/**
	 * Directory path to the FileObserver watching it; the key check in watchImageDirectories lets
	 * each bucket directory get only one watcher from the scan.
	 */
	private HashMap<String, ImageDirectoryObserver> imageWatchers = new HashMap<String, ImageDirectoryObserver>();
	private HashMap<String, VideoDirectoryObserver> videoWatchers = new HashMap<String, VideoDirectoryObserver>();
	private static final String[] imageProjection = {
		MediaStore.Images.Media._ID,
		MediaStore.Images.Media.BUCKET_ID,
		MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
		MediaStore.Images.Media.DATA,
		MediaStore.Images.Media.DATE_ADDED,
		MediaStore.Images.Media.MIME_TYPE,
		MediaStore.Images.Media.SIZE
	};
	private static final String[] videoProjection = {
		MediaStore.Video.Media._ID,
		MediaStore.Video.Media.BUCKET_ID,
		MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
		MediaStore.Video.Media.DATA,
		MediaStore.Video.Media.DATE_ADDED,
		MediaStore.Video.Media.MIME_TYPE,
		MediaStore.Video.Media.SIZE
	};
	private static final String[] imageExtraArgs = new String[] {};
	private static final String[] videoSelectionArgs = new String[] {};
	/**
	 * Set in onCreate and cleared in onDestroy; the static getters, awaitReady and
	 * startSyncService use it to reach the running service.
	 */
	private static MediaStoreSyncService instance;
	/**
	 * Passed as the selection arguments of the image query, one value for each "mime_type=?"
	 * placeholder that buildImageSelection writes.
	 */
	private String[] imageMimeTypes = {
			"image/jpg", 
			"image/jpeg", 
			"image/png", 
			"image/gif", 
			"image/webp" };
	/**
	 * With the five types above this gives "(mime_type=? or mime_type=? or mime_type=? or
	 * mime_type=? or mime_type=?) and _size>0", so the placeholder count matches the
	 * imageMimeTypes length.
	 */
	private String buildImageSelection() {
		 StringBuilder selection = new StringBuilder();
		 if (imageMimeTypes != null && imageMimeTypes.length > 0) {
		 	 selection.append("(");
			 for (int i = 0; i < imageMimeTypes.length; i++) {
				 selection.append(MediaStore.Files.FileColumns.MIME_TYPE)
				 	.append("=?");
				 if (i < imageMimeTypes.length - 1) {
					 selection.append(" or ");
				 }
			 }
		 }
		 // The ")" here closes the "(" opened in the branch above.
		 selection.append(") and ").append(MediaStore.MediaColumns.SIZE).append(">0");

		return selection.toString();
	}
	/**
	 * With the empty videoSelectionArgs the result is just "_size>0"; each argument would add "
	 * and mime_type !=?" to exclude one type.
	 */
	private String buildVideoSelection() {
		StringBuilder selection = new StringBuilder();
		selection.append(MediaStore.Files.FileColumns.SIZE).append(">0");
		if (videoSelectionArgs != null && videoSelectionArgs.length > 0) {
			for (int i = 0, count = videoSelectionArgs.length; i < count; i++) {
				selection.append(" and ").append(MediaStore.Files.FileColumns.MIME_TYPE).append(" !=?");
			}
		}
		
		return selection.toString();
	}

	/**
	 * Set to true when a sync thread gets its lock, before its first scan ends; isReady needs
	 * both.
	 */
	private boolean imageReady = false;
	private boolean videoReady = false;
	/**
	 * Start as true so the first sync thread scans at least once; the handler sets them again when
	 * a change is reported.
	 */
	private AtomicBoolean imageDirty = new AtomicBoolean(true);
	private AtomicBoolean videoDirty = new AtomicBoolean(true);
	/**
	 * True while a sync thread holds its lock; the handler checks these to avoid starting a second
	 * thread, relying on the running loop to see the dirty flag instead.
	 */
	private AtomicBoolean imageScanning = new AtomicBoolean(false);
	private AtomicBoolean videoScanning = new AtomicBoolean(false);
	private ImageContentObserver imageContentObserver;
	private VideoContentObserver videoContentObserver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageContentObserver = new ImageContentObserver(handler);
		// The true argument also reports changes under descendant URIs of the table.
		getContentResolver().registerContentObserver(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageContentObserver);
		videoContentObserver = new VideoContentObserver(handler);
		getContentResolver().registerContentObserver(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoContentObserver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command launches both sync threads; a thread that finds its type's lock held
		// waits for the running one to finish first.
		startImageSync();
		startVideoSync();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The thread runs scanImages under imageLock while imageDirty is set; a change reported during
	 * a scan sets the flag again, so the loop runs one more full scan instead of dropping it.
	 */
	private void startImageSync() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (imageLock) {
					imageScanning.set(true);
					imageReady = true;
					long start = SystemClock.uptimeMillis();
					// The flag is cleared before the scan, so a change reported mid-scan leaves it
					// true and forces another pass.
					while (imageDirty.get()) {
						imageDirty.set(false);
						scanImages();
						if (!imageDirty.get())
							break;
					}

					long end = SystemClock.uptimeMillis();
					imageScanning.set(false);
				}
			}
		}).start();
	}

	/**
	 * Watches new bucket directories, then reads every image with a listed MIME type and positive
	 * size, newest first, and stores the rows whose file still exists. On any exception the store
	 * is not written and keeps its previous list.
	 */
	private void scanImages() {
		Cursor cursor = null;
		try {
			// Watchers are added before the listing, so files created in a new directory after
			// this point still schedule a rescan.
			watchImageDirectories(queryImageDirectories());
			//查询所有图片列表 不按目录分组
			cursor = MediaStore.Images.Media.query(getContentResolver(),
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, 
					buildImageSelection(), 
					imageMimeTypes, 
					MediaStore.MediaColumns.DATE_ADDED + " DESC");

			if (cursor != null) {
				int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
				int mimeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
				int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);

				ArrayList<PictureEntry> entries = new ArrayList<PictureEntry>(
						cursor.getCount());
				while (cursor.moveToNext()) {
					int id = cursor.getInt(idIndex);
					int bid = cursor.getInt(bucketIdIndex);
					String name = cursor.getString(nameIndex);
					String data = cursor.getString(dataIndex);
					long date = cursor.getLong(dateIndex);
					String mime = cursor.getString(mimeIndex);
					int size = cursor.getInt(sizeIndex);
					// A missing path or a file no longer on disk zeroes the size, so the check
					// below drops rows MediaStore still lists for deleted files.
					size = data != null && new File(data).exists() ? size : 0;
					if (size > 0) {
						entries.add(new PictureEntry(id, bid, name, data, date, mime, size));
					}
				}
				// The cursor is set to null after closing so the finally block does not close it a
				// second time.
				cursor.close();
				cursor = null;
				saveImages(entries);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Each path is a file from one row per bucket; its parent directory is the key, so several
	 * buckets in one directory or a repeat scan add no duplicate watcher.
	 */
	private void watchImageDirectories(ArrayList<String> dirs) {
		try {
			String dir;
			if (dirs != null && dirs.size() > 0) {
				for (int i = 0; i < dirs.size(); i++) {
					dir = parentDirectory(dirs.get(i));
					if (!imageWatchers.containsKey(dir)) {
						ImageDirectoryObserver watcher = new ImageDirectoryObserver(dir);
						imageWatchers.put(dir, watcher);
						watcher.startWatching();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as watchImageDirectories, using the video watcher map.
	 */
	private void watchVideoDirectories(ArrayList<String> dirs) {
		try {
			String dir;
			if (dirs != null && dirs.size() > 0) {
				for (int i = 0; i < dirs.size(); i++) {
					dir = parentDirectory(dirs.get(i));
					if (!videoWatchers.containsKey(dir)) {
						VideoDirectoryObserver watcher = new VideoDirectoryObserver(
								dir);
						videoWatchers.put(dir, watcher);
						watcher.startWatching();
					}

				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Watches one directory for creation, deletion and moves of entries or of itself; any such
	 * event schedules a debounced image rescan.
	 */
	class ImageDirectoryObserver extends FileObserver {

		private String directory;

		public ImageDirectoryObserver(String path) {
			// MOVED_FROM | MOVED_TO | CREATE | DELETE | DELETE_SELF | MOVE_SELF
			super(path, 4032);
			directory = path;
		}

		@Override
		public void onEvent(int event, String path) {
			// 0xfc0 equals the 4032 mask passed to the constructor, so this is true for any of the
			// subscribed events.
			if ((event & 0xfc0) > 0){
				scheduleImageScan(handler);
				// The named entry gets a watcher of its own, keyed by its full path, replacing any
				// watcher already stored under that key.
				if (path != null && path.length() > 0) {
					String dir = directory + File.separator + path; 
					ImageDirectoryObserver watcher = new ImageDirectoryObserver(dir);
					imageWatchers.put(dir, watcher);
					watcher.startWatching();
				}
			}
		}
	}

	/**
	 * Schedules an image rescan whenever the images table reports a change.
	 */
	class ImageContentObserver extends ContentObserver {

		Handler handler;
		public ImageContentObserver(Handler handler) {
			super(handler);
			this.handler = handler;
		}

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			scheduleImageScan(handler);
		}

		/**
		 * The default ContentObserver implementation forwards to onChange(boolean), so changes
		 * that carry a URI still schedule a rescan.
		 */
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
		}
		
	}
	
	/**
	 * Hands the finished list to PictureStore, which holds the data the static getters later read.
	 */
	private void saveImages(ArrayList<PictureEntry> entries) {
		PictureStore.get(getBaseContext()).putImages(entries);
	}

	/**
	 * Same dirty-flag loop as startImageSync, under videoLock, with scanVideos.
	 */
	private void startVideoSync() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (videoLock) {
					videoScanning.set(true);
					videoReady = true;
					while (videoDirty.get()) {
						videoDirty.set(false);
						scanVideos();
						if (!videoDirty.get())
							break;
					}
					videoScanning.set(false);
				}
			}
		}).start();
	}

	/**
	 * Like scanImages, but the query only requires a positive size and rows are kept whenever the
	 * file exists, with the size stored as MediaStore reports it.
	 */
	private void scanVideos() {
		Cursor cursor = null;
		try {
			watchVideoDirectories(queryVideoDirectories());
			cursor = MediaStore.Images.Media.query(getContentResolver(),
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection,
					buildVideoSelection(),
					videoSelectionArgs,
					MediaStore.MediaColumns.DATE_ADDED + " DESC");
					
			if (cursor != null) {
				int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
				int bucketIdIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
				int nameIndex = cursor
						.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
				int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
				int dateIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
				int mimeIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
				int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);

				ArrayList<PictureEntry> entries = new ArrayList<PictureEntry>(
						cursor.getCount());
				while (cursor.moveToNext()) {
					int id = cursor.getInt(idIndex);
					int bid = cursor.getInt(bucketIdIndex);
					String name = cursor.getString(nameIndex);
					String data = cursor.getString(dataIndex);
					long date = cursor.getLong(dateIndex);
					String mime = cursor.getString(mimeIndex);
					int size = cursor.getInt(sizeIndex);
					// A null path gives a null file, so such rows are skipped without calling new
					// File(null).
					File file = data == null ? null : new File(data);
					if (file != null && file.exists()) {
						entries.add(new PictureEntry(id, bid, name, data, date, mime, size));
					}
				}
				cursor.close();
				cursor = null;
				saveVideos(entries);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	private void saveVideos(ArrayList<PictureEntry> entries) {
		PictureStore.get(getBaseContext()).putVideos(entries);
	}

	/**
	 * Same events and behaviour as ImageDirectoryObserver, scheduling video rescans and filling
	 * the video watcher map.
	 */
	class VideoDirectoryObserver extends FileObserver {

		private String directory;

		public VideoDirectoryObserver(String path) {
			// MOVED_FROM | MOVED_TO | CREATE | DELETE | DELETE_SELF | MOVE_SELF
			super(path, 4032);
			directory = path;
		}

		@Override
		public void onEvent(int event, String path) {
			if ((event & 0xfc0) > 0) {
				scheduleVideoScan(handler);
				if (path != null && path.length() > 0) {
					String dir = directory + File.separator + path;
					VideoDirectoryObserver watcher = new VideoDirectoryObserver(dir);
					videoWatchers.put(dir, watcher);
					watcher.startWatching();
				}
			}
		}
	}

	/**
	 * Schedules a video rescan whenever the video table reports a change.
	 */
	class VideoContentObserver extends ContentObserver {

		Handler handler;
		public VideoContentObserver(Handler handler) {
			super(handler);
			this.handler = handler;
		}

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			scheduleVideoScan(handler);
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
		}
		
	}

	/**
	 * Unregisters both content observers and stops every directory watcher before clearing pending
	 * rescans.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		getContentResolver().unregisterContentObserver(imageContentObserver);
		getContentResolver().unregisterContentObserver(videoContentObserver);
		for (ImageDirectoryObserver watcher : imageWatchers.values()) {
			watcher.stopWatching();
		}
		for (VideoDirectoryObserver watcher : videoWatchers.values()) {
			watcher.stopWatching();
		}
		// Drops pending rescans so no scan starts for a destroyed service.
		handler.removeMessages(1);
		handler.removeMessages(2);
	}

	/**
	 * 启动同步服务
	 */
	public static void startSyncService() {
		// Nothing is started while an instance exists; start failures are printed and swallowed,
		// so a caller only sees that instance stays null.
		if (instance == null) {
			try {
				DiskApplication.q().startService(
						new Intent(DiskApplication.q(), MediaStoreSyncService.class));
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns one file path per image bucket, taken from the row the provider returns for that
	 * group, and an empty list if the query fails or returns no cursor.
	 */
	private ArrayList<String> queryImageDirectories() {
		Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = null;
		String[] projection = new String[]{
				"_id", 
				"_data", 
				"mime_type", 
				"date_added", 
				"_size",
				"bucket_id",
				"bucket_display_name"};
		String[] extra = new String[]{
				"_id", 
				"_data", 
				"mime_type", 
				"date_added", 
				"_size",
				"bucket_id",
				"bucket_display_name", 
				"count(bucket_id) as _count" + ",max(" + MediaStore.Images.Media.DATE_ADDED
        		+ ")" };
		// The parentheses only balance once the selection is placed inside the parentheses of the
		// WHERE clause, giving "(_size>0) group by (bucket_id)" and so one row per bucket.
		String selection = "_size>0) group by (bucket_id";
		
		String orderBy =  " date_added DESC ";
		ArrayList<String> dirs = new ArrayList<String>();
		try {
			cursor = getContentResolver().query(external, extra, selection, null, orderBy);		
			if (cursor == null)
				return dirs;
			// Only the _data column is read; the count and max columns in the projection are not
			// used here.
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			while (cursor.moveToNext()) {
				dirs.add(cursor.getString(dataColumn));
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				
				cursor.close();
			}
		}
		
		return dirs;
	}

	/**
	 * Same grouped query as queryImageDirectories, run against the video table.
	 */
	private ArrayList<String> queryVideoDirectories() {
		Uri external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = null;
		String[] projection = new String[] {
				"_id", 
				"_data", 
				"mime_type", 
				"date_added",
				"_size", 
				"bucket_id",
				"bucket_display_name"
		};
		String[] extra = new String[]{
				"_id", 
				"_data", 
				"mime_type", 
				"date_added", 
				"_size",
				"bucket_id",
				"bucket_display_name", 
				"count(bucket_id) as _count" + ",max(" + MediaStore.Images.Media.DATE_ADDED
        		+ ")" };
		String selection = "_size>0) group by (bucket_id";
		String orderBy =  " date_added DESC ";
		ArrayList<String> dirs = new ArrayList<String>();
		try {
			cursor = getContentResolver().query(external, extra, selection, null, orderBy);
			if (cursor == null)
				return dirs;
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			while (cursor.moveToNext()) {
				dirs.add(cursor.getString(dataColumn));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				
				cursor.close();
			}
		}
		
		return dirs;

	}

	/**
	 * Blocks the caller and returns true only when a running instance has started both sync
	 * threads. It waits up to 100 s, in 200 ms sleeps, for an instance to appear, then up to 500 s
	 * for readiness.
	 */
	private static boolean awaitReady() {
		if (instance == null || !instance.isReady()) {
			long start = SystemClock.uptimeMillis();
			long end = 0;
			// end starts at 0, so the first test is always under the limit and the loop runs at
			// least once while no instance exists.
			while (instance == null && (end - start) < 100 * 1000) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				end = SystemClock.uptimeMillis();
				// After 3 s, startSyncService is called again on every 200 ms pass until an
				// instance appears.
				if (end - start > 3000) {
					startSyncService();
				}
			}
			start = SystemClock.uptimeMillis();
			end = 0;
			// The assignment inside the condition refreshes end on each pass, so the 5 * 100 *
			// 1000 ms limit is measured from the second start.
			while (instance != null && !instance.isReady()
					&& ((end = SystemClock.uptimeMillis()) - start) < 5 * 100 * 1000) {
				if (instance.isReady())
					return true;
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (instance == null || !instance.isReady())
				return false;
		}
		return true;
	}

	/**
	 * Both flags become true as soon as each sync thread takes its lock, not when its first scan
	 * ends.
	 */
	private boolean isReady() {
		return instance != null && imageReady && videoReady;
	}

	/**
	 * 获取本地图片记录
	 */
	public static Cursor getImages() {
		// Returns null when awaitReady fails. Taking imageLock makes a call during a sync wait
		// until that thread's rescan loop ends, so the cursor reflects the last scan.
		Cursor cursor = null;
		if (awaitReady()) {
			synchronized (imageLock) {
				if (instance != null) {
					cursor = instance.loadImages();
				}
			}
		}
		return cursor;
	}

	/**
	 * 获取图片目录列表
	 */
	public static Cursor getImageBuckets() {
		Cursor cursor = null;
		if (awaitReady()) {
			synchronized (imageLock) {
				if (instance != null) {
					cursor = instance.loadImageBuckets();
					if (cursor == null || cursor.getCount() <= 0) {
						// The scan runs on the caller's thread while imageLock is held, so a sync
						// thread that starts now waits until this load returns.
						instance.scanImages();
						cursor = instance.loadImageBuckets();
					}
				}
			}
		}
		return cursor;
	}

	/**
	 * 获取图片目录列表
	 */
	public static Cursor getImageFolders() {
		Cursor cursor = null;
		if (awaitReady()) {
			synchronized (imageLock) {
				if (instance != null) {
					cursor = instance.loadImageFolders();
					// On an empty folder list a synchronous scan runs, then one retry of the load.
					if (cursor == null || cursor.getCount() <= 0) {
						instance.scanImages();
						cursor = instance.loadImageFolders();
					}
				}
			}
		}
		return cursor;
	}

	/**
	 * 获取视频记录
	 */
	public static Cursor getVideos() {
		// Same waiting and locking as getImages, using videoLock and the stored video list.
		Cursor cursor = null;
		if (awaitReady()) {
			synchronized (videoLock) {
				if (instance != null) {
					cursor = instance.loadVideos();
				}
			}
		}
		return cursor;
	}

	/**
	 * Each load method returns a cursor made by PictureStore from the data the last save wrote.
	 */
	private Cursor loadImages() {
		return PictureStore.get(this).imagesCursor();
	}

	private Cursor loadImageBuckets() {
		return PictureStore.get(this).imageBucketsCursor();
	}
	
	
	private Cursor loadImageFolders() {
		return PictureStore.get(this).imageFoldersCursor();
	}

	private Cursor loadVideos() {
		return PictureStore.get(this).videosCursor();
	}
	

	/**
	 * Message 1 is an image rescan and 2 a video rescan. The no-argument Handler uses the looper
	 * of the thread that creates the service.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				imageDirty.set(true);
				// If a sync thread is running, the dirty flag set above makes its loop scan again,
				// so no second thread is needed.
				if (!imageScanning.get())
					startImageSync();
				break;
			case 2:
				videoDirty.set(true);
				if (!videoScanning.get())
					startVideoSync();
				break;
			}

		}
	};

	/**
	 * Drops any pending message 1 and posts a new one 1 s later, so a burst of change events gives
	 * a single rescan 1 s after the last event.
	 */
	void scheduleImageScan(Handler handler) {
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	void scheduleVideoScan(Handler handler) {
		if (handler.hasMessages(2)) {
			handler.removeMessages(2);
		}
		handler.sendEmptyMessageDelayed(2, 1000);
	}

	/**
	 * "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM"; a null path or one with no separator makes
	 * substring throw, and "" is returned.
	 */
	private static String parentDirectory(String filepath) {
		String fp = "";
		try {
			fp = filepath.substring(0, filepath.lastIndexOf(File.separatorChar));
		} catch (Exception e) {
		}
		return fp;
	}

}
