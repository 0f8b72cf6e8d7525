/*
 * Turns server JSON file entries into RemoteFile objects and builds local media listings from the
 * Android MediaStore on background threads. loadSdcardFiles queries MediaStore through
 * queryMediaStore, regroups the paths by parent directory into the shared sdcardFolders list and
 * hands it to the SdCardLoadListener set through setSdcardListener. syncPhotoList combines image
 * and video albums, puts camera and screenshot image albums first, merges albums that share a
 * directory, optionally rewrites the backup directory table and posts a PhotoListEvent. The static
 * sdcardFolders and folderFiles collections are shared and cleared by every queryMediaStore call,
 * so overlapping loads on different threads interfere with each other.
 */
package com.oblefen.androidclient.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.main.common.component.picture.bucket.PhotoAlbum;
import com.main.common.component.picture.bucket.PhotoItem;
import com.main.common.component.picture.service.MediaStoreSyncService;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.utils.CommonUtils;
import com.main.disk.photo.event.PhotoListEvent;
import com.main.disk.photo.service.ImageFileFilter;
import com.main.disk.photo.service.VideoFileFilter;
import com.common.log.Logger;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.PhotoBackupDao;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.sdcard.SdCardLoadListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源遍历索引
 * 
 */
public class MediaHelper {

    /**
     * Result list handed to the sdcard listener; cleared at the start of each queryMediaStore call
     * and filled by loadSdcardFiles, and the same list object is passed to the listener every
     * time.
     */
    static ArrayList<FileItem> sdcardFolders = new ArrayList<FileItem>();
    /**
     * Single listener slot: setting a new one replaces the old one, and a load with none set
     * finishes without reporting anything.
     */
    static SdCardLoadListener sdcardListener;
    /**
     * Bucket-name-to-paths map reused by queryMediaStore, which returns this very map, so a caller
     * must copy the entries out before the next query clears it.
     */
    private static Map<String, ArrayList<String>> folderFiles = new HashMap<>();

    private static boolean syncFlagA = false;
    private static boolean syncFlagB = false;
    private static boolean syncFlagC = false;

    /**
     * Maps one server JSON entry to a RemoteFile: common fields first, then folder fields when
     * type is 0 or file fields when type is 1 (the default when type is absent); any other type
     * gets only the common fields. JSONException can come from the getInt on deleted, and a
     * non-numeric last_time raises NumberFormatException.
     */
    public static RemoteFile parseFileInfo(JSONObject item, int diskType) throws JSONException {
        RemoteFile rf = new RemoteFile();
        int type = item.optInt("type", 1);
        rf.setType(type);
        rf.setDiskType(diskType);
        rf.setFileCategory(item.optInt("file_category"));
        rf.setPrivate(item.optInt("is_private") == 1);
        // The tag list is set only when fl has at least one entry, so an absent or empty array
        // leaves it unset.
        JSONArray fl = item.optJSONArray("fl");
        if (fl != null && fl.length() > 0) {
            ArrayList<TagViewModel> tagList = new ArrayList<TagViewModel>();
            for (int i = 0; i < fl.length(); i++) {
                JSONObject object = fl.optJSONObject(i);
                TagViewModel viewModel = new TagViewModel(object);
                tagList.add(viewModel);
            }
            rf.setTagList(tagList);
        }
        if (type == 0) {// 文件夹
            rf.setCategoryId(item.optString("category_id"));
            rf.setAreaId(item.optString("area_id"));
            rf.setParentId(item.optString("parent_id"));
            rf.setFileName(item.optString("category_name"));
            rf.setPickCode(item.optString("pick_code"));
            // Appending "000" multiplies the numeric text by 1000, e.g. "1700" becomes "1700000";
            // a missing ptime yields just "000".
            rf.setUserPtime(item.optString("ptime") + "000");
            rf.setMark(item.optInt("is_mark") == 1);
            rf.setCateMark(item.optInt("cate_mark"));
            rf.refreshDateTimeStr();
            rf.refreshIconResId(true);

        } else if (type == 1) {// 文件
            rf.setFileId(item.optString("file_id"));
            rf.setSha1(item.optString("sha1"));
            rf.setFileName(item.optString("file_name"));
            rf.setFileSize(item.optLong("file_size"));
            rf.setUserPtime(item.optString("user_ptime") + "000");
            rf.setPickCode(item.optString("pick_code"));
            rf.setCategoryId(item.optString("category_id"));
            rf.setAreaId(item.optString("area_id"));
            rf.setFileStatus(item.optString("file_status"));
            rf.setMark(item.optInt("is_mark") == 1);
            rf.setIco(item.optString("ico"));
            rf.setThumbUrl(item.optString("thumb_url", ""));
            if (item.has("thumb_url_480")) {
                rf.setThumbUrl480(item.optString("thumb_url_480"));
            }
            rf.setSourcesUrl(item.optString("source_url", ""));
            rf.setImgUrl800(item.optString("img_url_800"));
            // fixPreviewUrl runs after the thumbnail, source and 800 URLs are set, and when
            // music_cover is present it then replaces the thumbnail URL.
            rf.fixPreviewUrl();
            if (item.has("music_cover")) {
                rf.setThumbUrl(item.optString("music_cover", ""));
            }
            rf.setDefinition(item.optInt("definition2"));// 清晰度
            rf.setVideo(item.optInt("is_video") == 1);// 是否视频文件
            rf.refreshDateTimeStr();
            rf.refreshIconResId(false);
            // 播放记录
            rf.setCurrentTime(item.optLong("current_time"));
            rf.setPlayedEnd(item.optInt("played_end") == 1);
            // isNull is true for a missing key as well as JSON null, giving 0; otherwise the value
            // gets "000" appended before parsing, so "12" becomes 12000.
            rf.setLastTime(item.isNull("last_time") ? 0 : Long.parseLong(item.optString("last_time") + "000"));
            if (item.has("play_long")) {
                rf.setPlayLong(item.optInt("play_long"));
            }

        }
        // 回收站文件
        if (item.has("deleted") && item.getInt("deleted") == 1) {
            // Recycle-bin entries override whatever file_status was read above with "-1".
            rf.setFileStatus("-1");
        }
        return rf;
    }

    /**
     * 加载sdcard文件列表
     * 
     * @param type 文件类型
     */
    public static void loadSdcardFiles(final String type) {
        // Runs on a fresh thread, so the listener callbacks also arrive off the main thread; any
        // exception is logged and reported as the upload_fail string through onLoadSDerror.
        new Thread() {
            public void run() {
                try {
                    Map<String, ArrayList<String>> folders = new HashMap<String, ArrayList<String>>();
                    // The combined type queries video first and then images; filterMediaFiles
                    // copies the paths out of the shared map before the second query clears it,
                    // keeping only paths accepted by the image or video filter.
                    if (type.equalsIgnoreCase(getResString(R.string.upload_type_video_image))) {// 多类型同时上传
                        Map<String, ArrayList<String>> folders2 = queryMediaStore(getResString(R.string.upload_type_video));
                        filterMediaFiles(folders2, folders);
                        folders2 = queryMediaStore(getResString(R.string.upload_type_img));
                        filterMediaFiles(folders2, folders);
                    } else {// 单个类型上传
                        // Here folders is the shared folderFiles map itself.
                        folders = queryMediaStore(type);
                    }
                    if (folders != null) {
                        if (folders.size() > 0) {
                            for (Map.Entry<String, ArrayList<String>> entry : folders.entrySet()) {
                                Map<String, ArrayList<String>> temp = new HashMap<String, ArrayList<String>>();

                                // 检测媒体文件的父文件夹
                                for (String filePath : entry.getValue()) {
                                    // Groups each bucket's paths by lowercased parent directory,
                                    // e.g. "/sdcard/DCIM/Camera/a.jpg" goes under
                                    // "/sdcard/dcim/camera"; paths without a slash are skipped. A
                                    // bucket spread over several directories therefore yields
                                    // several FileItems with the same display name.
                                    if (filePath != null && filePath.lastIndexOf("/") > -1) {
                                        String key = filePath.substring(0, filePath.lastIndexOf("/")).toLowerCase();
                                        if (temp.get(key) != null) {
                                            temp.get(key).add(filePath);
                                        } else {
                                            ArrayList<String> files = new ArrayList<String>();
                                            files.add(filePath);
                                            temp.put(key, files);
                                        }
                                    }
                                }

                                for (Map.Entry<String, ArrayList<String>> item : temp.entrySet()) {
                                    FileItem folder = new FileItem();
                                    String displayPath = item.getKey().toString();
                                    folder.setDisplayName(entry.getKey());
                                    folder.setDisplayPath(displayPath);
                                    folder.setCount(item.getValue().size());
                                    folder.setChildren(item.getValue());

                                    // 固定camera和screenshot的顺序
                                    if (entry.getKey().toLowerCase().contains("camera")) {
                                        // Camera folders go to index 0; screenshot folders go to
                                        // index 1 only when the list already holds more than one
                                        // item, otherwise to the end. From [A, B], a camera folder
                                        // gives [Camera, A, B] and a screenshot folder then gives
                                        // [Camera, Screenshot, A, B]; from [Camera] the screenshot
                                        // is appended. The result also depends on HashMap
                                        // iteration order, which is undefined.
                                        sdcardFolders.add(0, folder);
                                    } else if (entry.getKey().toLowerCase().contains("screenshot")) {
                                        if (sdcardFolders.size() > 1) {
                                            sdcardFolders.add(1, folder);
                                        } else {
                                            sdcardFolders.add(folder);
                                        }
                                    } else {
                                        sdcardFolders.add(folder);
                                    }
                                }
                            }
                        }

                        // 回调
                        if (sdcardListener != null) {
                            // Reports the shared list even when no folders were found, so
                            // listeners get an empty list rather than an error.
                            sdcardListener.onLoadSDdata(sdcardFolders);
                        }
                    } else {
                        if (sdcardListener != null) {
                            sdcardListener.onLoadSDerror(getResString(R.string.upload_fail));
                        }

                    }
                } catch (Exception e) {
                    Logger.e("loadSdcardFile..");
                    if (sdcardListener != null) {
                        sdcardListener.onLoadSDerror(getResString(R.string.upload_fail));
                    }

                }
            }
        }.start();
    }

    /**
     * 同步照片和视频列表
     *
     * @param isBackedUp 为 true 时同时更新备份目录
     */
    public static void syncPhotoList(final boolean isBackedUp, final Context context) {
        // All the work, including the database rewrite and the event post, happens on this new
        // thread.
        new Thread() {
            public void run() {

                final ArrayList<PhotoAlbum> mergeList = new ArrayList<>();
                final ArrayList<PhotoAlbum> sortList = new ArrayList<>();

                // loadCachedBuckets reads the video cursor from MediaStoreSyncService, so only
                // image albums take part in the camera and screenshot ordering below.
                ArrayList<PhotoAlbum> images = loadImageBuckets();
                ArrayList<PhotoAlbum> mMediaBuckets = loadCachedBuckets();

                HashMap<String, PhotoAlbum> merge = new HashMap<String, PhotoAlbum>();

                // 1.将Camera和screenshot放在最前面。
                for (int i = 0; i < images.size(); i++) {
                    // A removed album shifts the rest left, so i is decremented to examine the
                    // element that moved into slot i. Camera albums are inserted at index 0 and
                    // screenshot albums at index 1 once sortList has any entry: Camera then
                    // Screenshot gives [Camera, Screenshot], and a later camera album goes ahead
                    // of both.
                    if (((PhotoAlbum) images.get(i)).name.toLowerCase().contains("camera")) {
                        sortList.add(0, images.get(i));
                        images.remove(i);
                        i--;
                    } else if (((PhotoAlbum) images.get(i)).name.toLowerCase().contains("screenshot")) {
                        if (sortList.size() > 0) {
                            sortList.add(1, images.get(i));
                        } else {
                            sortList.add(images.get(i));
                        }
                        images.remove(i);
                        i--;
                    }
                }
                // 合并全部相册数据。
                mergeList.addAll(images);
                mergeList.addAll(mMediaBuckets);
                // 排序（按封面最新到最旧）
                Collections.sort(mergeList, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareAlbums((PhotoAlbum) lhs, (PhotoAlbum) rhs);
                    }

                    // Orders by cover time descending, e.g. covers at 300, 100, 200 sort to 300,
                    // 200, 100. Equal times return 0 and Collections.sort is stable, so ties keep
                    // their input order, image albums before video albums.
                    public int compareAlbums(PhotoAlbum lhs, PhotoAlbum rhs) {
                        if (lhs.cover.time > rhs.cover.time) {
                            return -1;
                        } else if (lhs.cover.time == rhs.cover.time) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // 合并
                ArrayList<PhotoAlbum> rubbishList = new ArrayList<PhotoAlbum>();
                // The pinned camera and screenshot albums are prepended only after sorting, so the
                // sort never moves them.
                mergeList.addAll(0, sortList);
                // Albums sharing a directory path collapse into the first one seen; later ones add
                // their count and hand over their cover when its time is equal or newer. Example:
                // an image album with count 10 and cover time 100 plus a video album for the same
                // path with count 3 and cover time 200 become one album with count 13 and cover
                // time 200.
                for (int i = 0; i < mergeList.size(); i++) {
                    PhotoAlbum photoAlbum = mergeList.get(i);
                    String string = photoAlbum.path;
                    if (merge.containsKey(string)) {
                        PhotoAlbum lhs = merge.get(string);
                        if (photoAlbum.cover.time >= lhs.cover.time) {
                            lhs.cover = photoAlbum.cover;
                        }
                        lhs.count += photoAlbum.count;
                        rubbishList.add(mergeList.get(i));
                    } else {
                        merge.put(mergeList.get(i).path, mergeList.get(i));
                    }
                }
                // 去除垃圾数据
                for (PhotoAlbum photoAlbum : rubbishList) {
                    // remove(Object) drops the first element equal to each duplicate; duplicates
                    // are collected first because removing inside the index loop above would shift
                    // positions.
                    mergeList.remove(photoAlbum);
                }

                // With backups on, the directory table is cleared and refilled with each merged
                // album path, then a backup check is scheduled.
                if (isBackedUp) {
                    // 更新到数据库
                    PhotoBackupDao dao = new PhotoBackupDao(context);
                    dao.clearDirs();
                    for (PhotoAlbum dirs : mergeList) {
                        dao.addDir(dirs.path);
                    }
                    DiskApplication.getInstance().getPhotoBackupChecker().scheduleCheck(false, true);
                }

                // The event carries mergeList itself, not a copy.
                PhotoListEvent event = new PhotoListEvent();
                event.pictures = mergeList;
                event.post();
            }
        }.start();
    }

    /**
     * 查询媒体文件
     * 
     * @param type
     *            文件类型
     */
    static Map<String, ArrayList<String>> queryMediaStore(final String type) {
        long start = SystemClock.uptimeMillis();
        // Clearing here resets both shared collections on every query, including the list a
        // previous loadSdcardFiles run handed to its listener.
        folderFiles.clear();
        sdcardFolders.clear();

        String[] keys = null;
        Uri uri = null;
        ContentResolver resolver = DiskApplication.getInstance().getContentResolver();
        // The type string is matched against resource strings; an unmatched type leaves keys null
        // and the emptied map is returned. For audio the grouping column is the file display name
        // rather than a bucket name.
        if (type.equals(getResString(R.string.upload_type_img))) {
            keys = new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (type.equals(getResString(R.string.upload_type_audio))) {
            keys = new String[] { MediaStore.Audio.AudioColumns.DISPLAY_NAME, MediaStore.Audio.AudioColumns.DATA };
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (type.equals(getResString(R.string.upload_type_video))) {
            keys = new String[] { MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA };
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        if (keys != null) {
            Cursor cursor = null;
            try {
                // Rows come newest first by DATE_ADDED, so each path list keeps that order.
                cursor = resolver.query(uri, keys, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " "
                        + "desc ");

                if (cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {

                        String folderName = cursor.getString(cursor.getColumnIndex(keys[0]));
                        if (folderName != null) {
                            String filePath = cursor.getString(cursor.getColumnIndex(keys[1]));
                            ArrayList<String> temp = folderFiles.get(folderName);
                            // Rows with a null group name or a path missing on disk are dropped.
                            if (filePath != null && new File(filePath).exists()) {
                                if (temp != null) {
                                    temp.add(filePath);
                                } else {
                                    temp = new ArrayList<String>();
                                    temp.add(filePath);
                                    folderFiles.put(folderName, temp);
                                }
                            }
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        Logger.debug("getDataFromMediastore", type + " used:" + (SystemClock.uptimeMillis() - start));
        return folderFiles;
    }

    /**
     * 加载图片相册列表
     */
    static ArrayList<PhotoAlbum> loadImageBuckets() {
        ArrayList<PhotoAlbum> sMediaBuckets = new ArrayList<>();
        // Each cursor row becomes one album whose cover is built from that row, whose path is the
        // cover file's parent directory and whose count comes from the _COUNT column; a null
        // cursor yields an empty list.
        Cursor cursor = MediaStoreSyncService.queryImageCounts();
        if (cursor == null)
            return sMediaBuckets;

        int mIdColIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
        int mPathColIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        int mTimeColIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
        int mThumbIdColIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
        int mThumbNameColIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        int mCountIdColIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._COUNT);

        while (cursor.moveToNext()) {
            PhotoItem image = new PhotoItem(cursor.getInt(mThumbIdColIdx),
                    cursor.getString(mThumbNameColIdx), cursor.getInt(mIdColIdx),
                    cursor.getLong(mTimeColIdx), cursor.getString(mPathColIdx));
            image.time = cursor.getLong(mTimeColIdx);
            sMediaBuckets.add(new PhotoAlbum(cursor.getInt(mThumbIdColIdx), cursor.getString(mThumbNameColIdx),
                    getParentPath(image.path), image, cursor.getInt(mCountIdColIdx)));
        }
        cursor.close();
        return sMediaBuckets;
    }

    /**
     * Same row-to-album mapping as loadImageBuckets, but over the video cursor from
     * MediaStoreSyncService.
     */
    static ArrayList<PhotoAlbum> loadCachedBuckets() {
        ArrayList<PhotoAlbum> sMediaBuckets = new ArrayList<>();

        Cursor cursor = MediaStoreSyncService.getVideoCursor();
        if (cursor == null) return sMediaBuckets;

        int mIdColIdx = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
        int mPathColIdx = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
        int mTimeColIdx = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED);
        int mThumbIdColIdx = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
        int mThumbNameColIdx = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
        int mCountIdColIdx = cursor.getColumnIndex(MediaStore.Video.VideoColumns._COUNT);

        while (cursor.moveToNext()) {
            PhotoItem image = new PhotoItem(cursor.getInt(mThumbIdColIdx),
                    cursor.getString(mThumbNameColIdx), cursor.getInt(mIdColIdx),
                    cursor.getLong(mTimeColIdx), cursor.getString(mPathColIdx));
            image.time = cursor.getLong(mTimeColIdx);
            sMediaBuckets.add(new PhotoAlbum(cursor.getInt(mThumbIdColIdx), cursor.getString(mThumbNameColIdx),
                    getParentPath(image.path), image, cursor.getInt(mCountIdColIdx)));
        }
        cursor.close();
        return sMediaBuckets;
    }

    /**
     * 获取上一层节点路径
     */
    public static String getParentPath(String path) {
        // Returns everything before the last separator: "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM".
        // A path without a separator makes substring fail on index -1, and a null path fails too;
        // both are caught and return an empty string.
        try {
            return path.substring(0, path.lastIndexOf(File.separatorChar));
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Requires DiskApplication.getInstance() to return a live instance.
     */
    public static String getResString(int resID) {
        return DiskApplication.getInstance().getString(resID);
    }

    public static void setSdcardListener(SdCardLoadListener listener) {
        sdcardListener = listener;
    }

    public static void initialize(Context context) {

    }

    /**
     * Copies src to dest through a 5 KB buffer, creating or overwriting dest, and closes both
     * streams in finally. CommonUtils.scanMediaFile indexes dest only after the copy succeeds; an
     * IOException skips the scan and propagates.
     */
    public static void copyFile(Context context, File src, File dest) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            out = new BufferedOutputStream(new FileOutputStream(dest));

            final int WRITE_BUFFER_SIZE = 5 * 1024;
            byte[] buffer = new byte[WRITE_BUFFER_SIZE];
            int readCount = 0;
            while ((readCount = in.read(buffer)) != -1) {
                out.write(buffer, 0, readCount);
            }
            out.flush();
        } finally {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        }

        CommonUtils.scanMediaFile(context, dest.getAbsolutePath());
    }

    /**
     * Appends each accepted path from original into mediaFiles under the same bucket name, so a
     * bucket present in both the video and image queries ends up with one list holding both; the
     * filters are called with a null directory argument.
     */
    static void filterMediaFiles(Map<String, ArrayList<String>> original, Map<String, ArrayList<String>> mediaFiles) {
        for (Map.Entry<String, ArrayList<String>> entry : original.entrySet()) {

            String dname = entry.getKey();

            for (String filePath : entry.getValue()) {

                if (ImageFileFilter.getInstance().accept(null, filePath)
                        || VideoFileFilter.getInstance().accept(null, filePath)) {

                    if (mediaFiles.containsKey(dname)) {
                        mediaFiles.get(dname).add(filePath);
                    } else {
                        ArrayList<String> temp = new ArrayList<String>();
                        temp.add(filePath);
                        mediaFiles.put(dname, temp);
                    }

                    Logger.debug("filePath!!:" + filePath);
                }
            }
        }
    }
}
