/*
 * Builds and maintains a static queue of local photos and videos waiting for backup, and decides
 * when to broadcast start or pause commands for the upload side. The queue is filled three ways:
 * full rebuilds from the smart-album data source (checkBackupList, rescanPhotos), incremental
 * additions of MediaStore rows whose _ID is above the last one seen (queryNewImages,
 * queryNewVideos, then addImageFiles or addVideoFiles), and directory scans for videos. After each
 * change, linkBackupFiles chains the entries in queue order. startCheckService must run first: it
 * registers the battery, network and MediaStore listeners that feed the battery and network
 * fields. Every start decision reads that state together with the pause flag, the enabled flag and
 * the status.
 */
package com.main.disk.photo.service;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NotificationHelper;
import com.main.disk.contact.codec.ErrorLogger;
import com.main.disk.photo.event.EmptyEvent;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.activity.SmartAlbumBackUpActivity;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.database.PhotoBackupDao;
import com.oblefen.androidclient.domain.UploadFile;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Implements Runnable so that handler message 10 can run a full checkBackupList on a fresh worker
 * thread, using the shouldCheckOnStart value carried by the most recent message.
 */
public class PhotoBackupChecker implements Runnable {
    String tag = PhotoBackupChecker.class.getSimpleName();
    /**
     * Static queue shared by every instance and by the controller; its iteration order is the
     * order linkBackupFiles chains, and each full scan clears and rebuilds it.
     */
    public static ConcurrentLinkedQueue<UploadFile> photoBackupFiles = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<UploadFile> pendingBackupFiles = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<UploadFile> scannedBackupFiles = new ConcurrentLinkedQueue<>();
    /**
     * Maps a file path to a bare file name; only putFileName fills it, and reset clears it.
     */
    private static HashMap<String, String> fileNameMap = new HashMap<>();
    /**
     * Running count of files added for progress display: full scans set it outright, incremental
     * adds raise it, removeExcludedFiles lowers it, and stopCheckService and resetCounts zero it.
     */
    private static volatile int addedCount = 0;
    /**
     * Counts queue entries dropped because the file no longer exists on disk, plus each
     * incrementRemovedCount call; only resetCounts zeroes it.
     */
    private static int removedCount = 0;
    /**
     * Static status code; it starts at 5, which statusName names PHOTO_BACKUP_PAUSE_ALL, holds 10
     * while checkBackupList scans, and is otherwise set through setCurrentStatus.
     */
    private static int currentStatus = 5;
    /**
     * Highest MediaStore _ID already seen; queryNewImages fetches only rows above it, and an empty
     * string means no baseline has been loaded yet.
     */
    public static String lastImageId = "";
    public static String lastVideoId = "";
    /**
     * A new thread is created for every message 10, so an earlier check may still be running;
     * checkBackupList being synchronized keeps the two from overlapping.
     */
    private Thread workerThread;
    /**
     * Most recent ScanLocalFilesTask future; submitTask cancels it before submitting the next
     * scan.
     */
    Future<String> pendingFuture;
    private PhotoBackupDao fileFilterDao;
    /**
     * Stays 15 until startCheckService reads the sticky battery intent; isStoppedByBattery tests
     * level < 15, so this default never counts as low.
     */
    int batteryLevel = 15;
    /**
     * 2 for Wi-Fi, 1 for mobile data when mobile backup is allowed, 0 for no usable network.
     */
    private int networkType = 0;
    /**
     * True only when networkType is 1 or 2; every start decision checks it before sending a start
     * broadcast.
     */
    private boolean networkAllowed = false;
    boolean batteryCharging;
    /**
     * Static so every instance shares the pause; setUserPause persists it per user, and
     * stopCheckService clears it without persisting.
     */
    private static boolean userPaused = false;
    private String tempKey = null;
    private String typeKey = null;
    private String timeKey = null;
    /**
     * Read in every start decision: when true, or when the status is 7, a start broadcast is sent;
     * when false, the controller receives event 3 instead. checkBatteryStatus, handleWifiOn and
     * handleWifiOff act only while it is false.
     */
    public boolean enabled = true;
    /** Set by the upload bar while a backup run it started is going on. */
    public boolean statusStart = false;
    /** Set once the upload bar has shown the finished state of the current run. */
    public boolean finishShown = false;
    /**
     * Carried in the obj of message 10 and handed to checkBackupList by run(); messages with no
     * obj leave the previous value.
     */
    private boolean shouldCheckOnStart = true;

    /**
     * Single-thread executors, so CheckTask runs never overlap each other and ScanLocalFilesTask
     * runs never overlap each other, though one of each can run at the same time.
     */
    ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
    ExecutorService scanExecutor = Executors.newSingleThreadExecutor();
    /**
     * Messages 10 and 11 posted here are the codes that handleMessage switches on; hasPendingCheck
     * and cancelPendingCheck look only at code 10.
     */
    private Handler handler = new PhotoBackupHandler(this);
    /**
     * True between startCheckService and stopCheckService; scheduleCheck starts the service when
     * it is false, and message 10 is ignored while it is false.
     */
    private boolean serviceRunning = false;
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    /**
     * Last connected network type that was handled; -2 means no connected network, so the next
     * connection of any type is handled.
     */
    private int lastNetworkType = -2;
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);


    /**
     * Registered on the external images URI in startCheckService and removed in stopCheckService;
     * the new Handler() it takes binds to the Looper of the constructing thread.
     */
    private ContentObserver imageObserver = new ImageObserver(this, new Handler());
    Context context;

    public boolean isUserPause() {
        return userPaused;
    }

    /**
     * Writes the static flag first, then persists it under the per-user key; apply() writes
     * asynchronously, so a read straight after sees the in-memory flag.
     */
    public void setUserPause(boolean paused) {
        userPaused = paused;
        SharedPreferences.Editor edit = DiskApplication.getInstance().getDefaultPreferences().edit();
        edit.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getUsePauseKey(), userPaused);
        edit.apply();
    }

    /**
     * Set once the album's upload bar reported a finished backup run, so the album stops showing
     * the backup badge for this run.
     */
    private boolean backupClosed;

    public boolean isBackupClosed() {
        return backupClosed;
    }

    public void setBackupClosed(boolean backupClosed) {
        this.backupClosed = backupClosed;
    }

    /** Set once a backup error has been shown, so a run shows at most one error. */
    private boolean errorReported;

    public boolean isErrorReported() {
        return errorReported;
    }

    public void setErrorReported(boolean errorReported) {
        this.errorReported = errorReported;
    }

    /** Paused (status 5) by the network or the battery rather than by the user. */
    public boolean isWaiting() {
        return currentStatus == 5 && !userPaused;
    }

    /**
     * Created lazily on first use; several methods use the fileFilterDao field directly, so each
     * calls getDirs() through this getter first to make sure the field is set.
     */
    public PhotoBackupDao getFileFilterDao() {
        if (this.fileFilterDao == null)
            this.fileFilterDao = new PhotoBackupDao(DiskApplication.getInstance().getApplicationContext());
        return this.fileFilterDao;
    }

    /**
     * Builds an UploadFile carrying only the path and asks the queue whether it holds an equal
     * element; each call is a linear scan of the queue.
     */
    public static boolean containsPath(String path) {
        UploadFile uploadFile = new UploadFile();
        uploadFile.setPath(path);
        return photoBackupFiles.contains(uploadFile);
    }

    /**
     * Clears only the queue, the name map and the status; the counts, the last media ids and the
     * pause flag are left as they are.
     */
    public void reset() {
        currentStatus = 5;
        photoBackupFiles.clear();
        fileNameMap.clear();
    }

    /**
     * Takes two passes: the first removes from the caller's own list every model whose path is
     * already queued, and the second appends the rest. An empty list after the first pass returns
     * early, and the queue is not relinked here.
     */
    public static void addPhotoModels(List<SmartAlbumPhotoModel> smartAlbumPhotoModels) {
        Iterator<SmartAlbumPhotoModel> smartAlbumPhotoModelListIterator = smartAlbumPhotoModels.iterator();
        while (smartAlbumPhotoModelListIterator.hasNext()) {
            SmartAlbumPhotoModel smartAlbumPhotoModel = smartAlbumPhotoModelListIterator.next();
            for (UploadFile uploadFile : photoBackupFiles) {
                if (!smartAlbumPhotoModel.getPath().equals(uploadFile.getPath()))
                    continue;

                smartAlbumPhotoModelListIterator.remove();
                break;
            }
        }

        if (smartAlbumPhotoModels.size() == 0)
            return;
        Iterator<SmartAlbumPhotoModel> it = smartAlbumPhotoModels.iterator();
        UploadFile f = null;
        while (it.hasNext()) {
            SmartAlbumPhotoModel smartAlbumPhotoModel = it.next();
            File imageFile = new File(smartAlbumPhotoModel.getPath());
            // The name stays empty when the file is missing on disk, but the entry is still queued
            // under its path.
            String fileName = "";
            if (imageFile.exists())
                fileName = imageFile.getName();
            f = new UploadFile("3", "-7",
                    smartAlbumPhotoModel.getPath(), fileName);
            photoBackupFiles.add(f);
        }


    }

    /**
     * 존재성검사후 없을경우에만 갱신한다.
     */
    public static void addBackupFile(UploadFile uploadFile) {
        // Compares paths one by one across the whole queue, and does not relink the queue after
        // adding.
        Boolean fFlag = false;

        for (UploadFile file : photoBackupFiles) {
            if (uploadFile.getPath().equals(file.getPath())) {
                fFlag = true;
                break;
            }
        }

        if (!fFlag) {
            photoBackupFiles.add(uploadFile);
        }
    }

    @Override
    public void run() {
        checkBackupList(shouldCheckOnStart);
    }

    /**
     * 백업자료목록을 구축한다. 전체검사 (처음 시작할때를 기본으로)
     */
    public synchronized void checkBackupList(boolean checkOnStart) {
        // Rebuilds the queue from the data source's not-backed-up photos, reporting scan events
        // 10, then 11 for every tenth added file, then 12. It stops early when stopRequested is
        // set, and may send a start broadcast or persist a user pause at the end.
        Logger.logWithTag(tag, "开始检查备份列表...");
        //표식변수를 갱신하다.
        stopRequested = false;
        DiskApplication.getInstance().getPhotoBackupController().onScanEvent(10);
        currentStatus = 10;
        SmartAlbumLocalDataSource smartAlbumLocalDataSource = new SmartAlbumLocalDataSource(context);
        List<SmartAlbumPhotoModel> noBackupPhotos = smartAlbumLocalDataSource.queryNoBackupPhotos().getPhotos();
        // Cleared only after the query returns, so during the query the controller still sees the
        // previous list.
        photoBackupFiles.clear();
        UploadFile f;
        int tempCount = 0;
        for (SmartAlbumPhotoModel smartAlbumPhotoModel : noBackupPhotos) {
//            stopRequested 가 설정되면 검사를 중지한다.
            if (stopRequested) {
                stopRequested = false;
                photoBackupFiles.clear();
                return;
            }
            String filepath = smartAlbumPhotoModel.getPath();
            // Takes the text after the last '/', for example "/sdcard/DCIM/a.jpg" gives "a.jpg";
            // with no slash, lastIndexOf gives -1 and the substring starts at 0, so the whole path
            // is kept.
            String fileName = TextUtils.isEmpty(filepath) ? "" : filepath.substring(filepath.lastIndexOf("/") + 1);
            File uploadFile = new File(filepath);
            f = new UploadFile("3", "-7", filepath, fileName);
            // The queue was just cleared, so this only drops paths that appear twice in the data
            // source's list.
            if (!containsPath(filepath)) {
                photoBackupFiles.add(f);
                tempCount++;
                // Progress goes out after the 10th, 20th and later additions; a final count such
                // as 23 goes out only through setAddedCount below.
                if (tempCount % 10 == 0) {
                    this.setAddedCount(photoBackupFiles.size());
                    DiskApplication.getInstance().getPhotoBackupController().onScanEvent(11);
                }
            }
        }

        int count = photoBackupFiles.size();
        Logger.logWithTag(tag, "检查备份列表完成，数量：" + count + " current status:"
                + statusName(currentStatus));
        this.setAddedCount(count);

        // Linking is done before status 5 and event 12 are reported, so anything reacting to the
        // end of the scan sees a chained queue.
        linkBackupFiles();
        currentStatus = 5;
        DiskApplication.getInstance().getPhotoBackupController().onScanEvent(12);
        if (count > 0)
            EventBus.getDefault().post(new EmptyEvent());

        if (count > 0 && currentStatus == 7) {
            currentStatus = 5;
        }
        // Starts uploading only when the navigator reports the feature locked, files were found,
        // and the caller asked for it. It then also needs an allowed network, no battery stop and
        // a status other than 4.
        if (SmartAlbumNavigator.isFeatureLocked() && count > 0 && checkOnStart) {
            if (networkAllowed && !isStoppedByBattery() && currentStatus != 4) {
                Logger.log("STARTAll");
                PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                handler.sendEmptyMessage(11);
            }
            return;
        } else {
            boolean newStatus = true;
            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(newStatus);
        }
    }

    public synchronized void rescanPhotos() {
        // Keeps the previous total so that progress keeps growing: with addedCount 30 and 12 new
        // files, progress shows 40 after the tenth file and the final count is 42.
        int baseCount = addedCount;
        // Unlike checkBackupList, it sends no scan events 10 or 12, does not reset stopRequested
        // and leaves currentStatus unchanged.
        Logger.logWithTag(tag, "开始检查备份列表...");
        SmartAlbumLocalDataSource smartAlbumLocalDataSource = new SmartAlbumLocalDataSource(context);
        List<SmartAlbumPhotoModel> noBackupPhotos = smartAlbumLocalDataSource.queryNoBackupPhotos().getPhotos();
        photoBackupFiles.clear();
        UploadFile f;
        int tempCount = 0;
        for (SmartAlbumPhotoModel smartAlbumPhotoModel : noBackupPhotos) {
//            stopRequested 가 설정되면 검사를 중지한다.
            if (stopRequested) {
                stopRequested = false;
                photoBackupFiles.clear();
                return;
            }
            String filepath = smartAlbumPhotoModel.getPath();
            String fileName = TextUtils.isEmpty(filepath) ? "" : filepath.substring(filepath.lastIndexOf("/") + 1);
            File uploadFile = new File(filepath);
            f = new UploadFile("3", "-7", filepath, fileName);
            if (!containsPath(filepath)) {
                photoBackupFiles.add(f);
                tempCount++;
                if (tempCount % 10 == 0) {
                    this.setAddedCount(baseCount + tempCount);
                    DiskApplication.getInstance().getPhotoBackupController().onScanEvent(11);
                }
            }
        }

        int count = photoBackupFiles.size();
        Logger.logWithTag(tag, "检查备份列表完成，数量：" + count + " current status:"
                + statusName(currentStatus));
        this.addedCount = baseCount + tempCount;
        linkBackupFiles();
        if (count > 0)
            EventBus.getDefault().post(new EmptyEvent());

        if (count > 0 && currentStatus == 7) {
            currentStatus = 5;
        }
        // With files found and a usable network that is not stopped by the battery: paused by the
        // user gives event 5; not paused with enabled set or status 7 starts all; otherwise event
        // 3.
        if (count > 0) {
            if (networkAllowed && !isStoppedByBattery()) {
                if (!userPaused) {
                    if (DiskApplication.getInstance().getPhotoBackupChecker().enabled || getCurrentStatus() == 7) {
                        Logger.log("STARTAll");
                        PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                        handler.sendEmptyMessage(11);
                    } else {
                        DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{3});
                    }
                } else {
                    DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{5});
                }
            }
        }
    }

    /**
     * 检查备份列表(新增)
     */
    public synchronized void addImageFiles(List<String> paths) {
        Logger.log("addCheckBackupList");
        Logger.logWithTag(tag, "开始检查备份列表...");
        int tempCount = 0;
        Logger.log("m1:" + lastImageId);
        UploadFile f;
        for (String newImagePath : paths) {
            Logger.log("NewImagePath:" + newImagePath);
            // The directory list is fetched again for every path; with no directories configured,
            // nothing is added.
            List<String> dirs = getFileFilterDao().getDirs();
            if (dirs != null && dirs.size() > 0) {
                for (String str : dirs) {
                    Logger.log("str" + str);
                    File file = new File(newImagePath);
                    // TextUtils.equals treats two nulls as equal and a null against a non-null as
                    // unequal, so a path with no parent matches nothing here.
                    if (TextUtils.equals(file.getParent(), str)
                            && !file.isDirectory() && !fileFilterDao.exists(newImagePath)) {
                        Logger.log("!!!file:" + file.getName());
                        f = new UploadFile("3", "-7", newImagePath, file.getName());
                        photoBackupFiles.add(f);
                        tempCount++;
                        break;
                    }
                }
            }
        }
        notifyFilesAdded(tempCount);
    }

    /**
     * 检查视频备份列表(新增)
     */
    public synchronized void addVideoFiles(List<String> paths) {
        Logger.log("addCheckVideoBackupList");
        Logger.logWithTag(tag, "开始检查备份列表...");
        int tempCount = 0;
        Logger.log("v1:" + lastVideoId);
        UploadFile f;
        for (String newImagePath : paths) {
            Logger.log("NewImagePath:" + newImagePath);
            List<String> dirs = getFileFilterDao().getDirs();
            if (dirs != null && dirs.size() > 0) {
                for (String str : dirs) {
                    Logger.log("str" + str);
                    File file = new File(newImagePath);
                    if (file.getParent().equals(str)
                            && !file.isDirectory() && !fileFilterDao.exists(newImagePath)) {
                        f = new UploadFile("3", "-7", newImagePath, file.getName());
                        photoBackupFiles.add(f);
                        tempCount++;
                        break;
                    }
                }
            }
        }
        notifyFilesAdded(tempCount);
    }

    /**
     * queueSize is the size of the whole queue, not the count just added, so a queue already
     * holding files still triggers the start logic when count is 0.
     */
    public void notifyFilesAdded(int count) {
        int queueSize = photoBackupFiles.size();
        // Adds to the running total rather than replacing it, matching the incremental callers.
        this.addedCount += count;
        linkBackupFiles();
        if (queueSize > 0 && currentStatus == 7) {
            currentStatus = 5;
        }
        if (queueSize > 0) {
            EventBus.getDefault().post(new EmptyEvent());
        }

        if (queueSize > 0) {
            if (networkAllowed && !isStoppedByBattery()) {
                if (!userPaused) {
                    if (DiskApplication.getInstance().getPhotoBackupChecker().enabled || getCurrentStatus() == 7) {
                        Logger.log("STARTAll");
                        try {
                            // Waits two seconds on the calling thread before starting; when called
                            // from addImageFiles or addVideoFiles, that method's lock is held
                            // during the wait.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                        handler.sendEmptyMessage(11);
                    } else {
                        DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{3});
                    }
                } else {
                    DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{5});
                }
            } else {
                // When the network is not allowed or the battery stops backup, only scan event 12
                // is reported and no upload is started.
                DiskApplication.getInstance().getPhotoBackupController().onScanEvent(12);
            }
        }
    }


    /**
     * Rebuilds the queue from the entries whose files still exist. The queue is replaced, the
     * removed count raised and the chain relinked only when at least one entry was dropped.
     */
    public synchronized void removeMissingFiles() {
        Logger.log("removeCheckBackupList");

        ConcurrentLinkedQueue<UploadFile> newPhotoBackupFiles = new ConcurrentLinkedQueue<UploadFile>();
        int count = 0;
        for (UploadFile f : photoBackupFiles) {
            File file = new File(f.getPath());
            if (!file.exists()) {
                count++;
            } else {
                newPhotoBackupFiles.add(f);
            }
        }
        Logger.log("newPhotoBackupFiles size" + newPhotoBackupFiles.size());
        Logger.log("photoBackupFiles size" + photoBackupFiles.size());
        if (newPhotoBackupFiles.size() < this.photoBackupFiles.size()) {
            photoBackupFiles.clear();
            photoBackupFiles.addAll(newPhotoBackupFiles);
            int count2 = photoBackupFiles.size();
            removedCount += count;
            linkBackupFiles();
            if (count2 > 0) {
                if (networkAllowed && !isStoppedByBattery()) {
                    if (!userPaused) {
                        // In this method the enabled-or-status-7 branch does nothing; only the
                        // other outcomes notify the controller.
                        if (DiskApplication.getInstance().getPhotoBackupChecker().enabled || getCurrentStatus() == 7) {
                        } else {
                            DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{3});
                        }
                    } else {
                        DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{5});
                    }
                } else {
                    DiskApplication.getInstance().getPhotoBackupController().onScanEvent(12);
                }
            }
        }
    }

    /**
     * 扫描视频文件
     */
    public void scanVideoFiles() {
        int count = 0;
//        폴더목록 추출
        List<String> dirs = getFileFilterDao().getDirs();

        for (String str : dirs) {
            File dir = new File(str);
            // list() returns null for a missing or unreadable directory, and that directory is
            // then skipped.
            String[] files = dir.list(new VideoFileFilter());
            if (files != null) {
//                파일목록 취득되여 list에 추가한다
                for (String filePath : files) {
                    // The path is rebuilt as directory + "/" + name, so a directory stored with a
                    // trailing slash yields a double slash, and that string is then compared with
                    // queued paths.
                    String file = str + "/" + filePath;
                    File file2 = new File(file);
                    if (file2.isDirectory())
//                    폴더면 추가하지 않
                        continue;
//                    전송기록이 있거나 자료량이 0이면 추가하지 않
                    if (file2.length() <= 0 || fileFilterDao.exists(file))
                        continue;
                    UploadFile f = new UploadFile("3", "-7", file, filePath);
                    if (!containsPath(file)) {
                        photoBackupFiles.add(f);
                        count++;
                        Logger.logWithTag(tag, "扫描添加视频文件：" + file);
                    }

                }
            }
        }
        this.addedCount += count;
        linkBackupFiles();
        //클라우드에 자료를 전송한다.
        if (networkAllowed && !isStoppedByBattery()) {
            if (!userPaused) {
                if (DiskApplication.getInstance().getPhotoBackupChecker().enabled || getCurrentStatus() == 7) {
                    PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                    handler.sendEmptyMessage(11);
                } else {
                    DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{3});
                }
            } else{
                DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{5});
            }

        }
    }


    /**
     * Removes every queued entry whose path VideoFileFilter accepts. Removing during iteration is
     * allowed because ConcurrentLinkedQueue iterators are weakly consistent and do not throw
     * ConcurrentModificationException.
     */
    public void removeExcludedFiles() {
        int removed = 0;
        for (UploadFile f : photoBackupFiles) {
            boolean accept = VideoFileFilter.getInstance().accept(null, f.getPath());
            if (accept) {
                photoBackupFiles.remove(f);
                removed++;
            }
        }
        // The controller relinks its own queue before the counts and links here are updated.
        DiskApplication.getInstance().getPhotoBackupController().linkBackupQueue();

        // For example, with addedCount 40 and 6 entries removed, the total becomes 34.
        addedCount -= removed;

        linkBackupFiles();
        if (networkAllowed && !isStoppedByBattery()) {
            if (!userPaused) {
                if (DiskApplication.getInstance().getPhotoBackupChecker().enabled || getCurrentStatus() == 7) {

                } else {
                    DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{3});
                }
            } else{
                DiskApplication.getInstance().getPhotoBackupController().handleBackupEvent(new Object[]{5});
            }
        }
    }

    /**
     * Setting defaults when the key is absent: auto backup off, stop on low battery on, video off,
     * Wi-Fi only on, auto init off, auto clear on, notifications on, type 1, time 0.
     */
    public boolean isAutoBackupEnabled() {
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(getAutoBackupKey(), false);
    }

    public boolean isStopOnLowBattery() {
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(getBatteryKey(), true);
    }

    /**
     * With the setting on, level 14 while not charging gives true; level 15 or any level while
     * charging gives false; with the setting off it is always false.
     */
    public boolean isStoppedByBattery() {
        Logger.log("isAutoStopWhenBatteryLower");
        Logger.log("curBatteryLevel" + batteryLevel);
        Logger.log("isBatteryCharging" + batteryCharging);
        return this.isStopOnLowBattery() && batteryLevel < 15 && !batteryCharging;
    }

    public void logBatteryStatus() {
        Logger.log("isAutoStopWhenBatteryLower");
        Logger.log("curBatteryLevel" + batteryLevel);
        Logger.log("isBatteryCharging" + batteryCharging);
        // Also writes the battery state through ErrorLogger, not just to the log.
        ErrorLogger.logMessage(context, "curBatteryLevel:" + batteryLevel +
                "  isBatteryCharging:" + batteryCharging + "  isAutoStopWhenBatteryLower:" + isStopOnLowBattery());
    }

    public boolean isBackupWithVideo() {

        String key = getVideoKey();
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(key, false);
    }

    public boolean isOnlyInWifi() {
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(getWifiOnlyKey(), true);
    }

    public boolean isAutoInit() {
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(getAutoInitKey(), false);
    }

    public boolean isAutoClear() {
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(getAutoClearKey(), true);
    }

    public boolean isNotifyEnabled() {
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(getNotifyKey(), true);
    }

    public int getBackupType() {
        return DiskApplication.getInstance().getDefaultPreferences().getInt(getBackupTypeKey(), 1);
    }

    public long getBackupTime() {
        return DiskApplication.getInstance().getDefaultPreferences().getLong(getBackupTimeKey(), 0);
    }

    /**
     * Public flag read once per item by both full scans; a scan that sees it clears it and empties
     * the queue. Only checkBackupList resets it at its start.
     */
    public boolean stopRequested = false;

    /**
     * Code 10 runs a full check only while the service is running: it drops other pending 10s,
     * takes the Boolean obj as shouldCheckOnStart if present, and starts a new worker thread. Code
     * 11 only reads the network type.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                if (PhotoBackupChecker.this.serviceRunning) {
                    PhotoBackupChecker.this.cancelPendingCheck();
                    if (msg != null && msg.obj != null)
                        shouldCheckOnStart = (Boolean) msg.obj;
                    workerThread = new Thread(PhotoBackupChecker.this);
                    workerThread.start();
                }
                break;

            case 11:
                getNetworkType();
                break;
        }
    }


    /**
     * The field initializers create Handlers with new Handler(), which need a Looper on the
     * constructing thread, so the checker must be built on a Looper thread such as the main
     * thread.
     */
    public PhotoBackupChecker(Context context) {
        this.context = context;
    }

    /**
     * Registers the battery receiver, network receiver and both MediaStore observers, optionally
     * posts a check, then loads the network state and the newest media ids. Calling
     * stopCheckService undoes the registrations.
     */
    public void startCheckService(boolean checkOnStart, boolean needCheck) {
        Logger.logWithTag(tag, "startCheckService");
        PhotoBackupChecker.this.serviceRunning = true;
        //배터리 broadcast리수신자 등록
        Intent batteryStatus = DiskApplication.getInstance().getApplicationContext().
                registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // If no battery intent is available, 99 is used, so battery stop cannot apply until a real
        // reading arrives.
        batteryLevel = 99;
        if (batteryStatus != null) {
//                배터리준위값을 얻는다.(0-100)
            batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            //배터리가 충전되는 중인가를 얻는다.
            batteryCharging = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.
                    BATTERY_STATUS_UNKNOWN) == BatteryManager.BATTERY_STATUS_CHARGING;
        }
        Logger.logWithTag(tag, "初始化电量：" + batteryLevel + " isBatteryCharging:" + batteryCharging);

        //网络状态广播监听
        DiskApplication.getInstance().getApplicationContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //监听媒体库变更
        DiskApplication.getInstance().getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
        DiskApplication.getInstance().getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
        // scheduleCheck only posts message 10 here, because serviceRunning is already true, so the
        // scan itself runs later on a worker thread.
        if (needCheck) {
            scheduleCheck(false, checkOnStart);
        }
        updateNetworkState();
        // Sets the baselines for queryNewImages and queryNewVideos, so rows already in MediaStore
        // are not treated as new by the observers.
        loadLastMediaIds();
    }

    /**
     * Reads the active network once: Wi-Fi gives type 2, mobile with Wi-Fi-only off gives 1,
     * anything else gives 0. Unlike onNetworkChanged, it sends nothing and leaves lastNetworkType
     * alone.
     */
    public void updateNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) DiskApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activenet = cm.getActiveNetworkInfo();
        if (activenet != null && activenet.isConnected()) {
            if (activenet.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = 2;
                networkAllowed = true;
            } else if (activenet.getType() == ConnectivityManager.TYPE_MOBILE && !isOnlyInWifi()) {//手机网络且允许移动网络备份
                networkType = 1;
                networkAllowed = true;
            } else {
                networkType = 0;
                networkAllowed = false;
            }
        } else {
//            네트워크 없음
            networkType = 0;
            networkAllowed = false;
        }
    }


    /**
     * Unregisters only while running, because unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered. Reset and notification cancel run either way, and any
     * exception is only printed.
     */
    public void stopCheckService() {
        try {
            Logger.logWithTag(tag, "stopCheckService");

            handler.removeMessages(10);
            if (PhotoBackupChecker.this.serviceRunning) {
                PhotoBackupChecker.this.serviceRunning = false;
                // The in-memory pause is cleared without touching the persisted preference.
                userPaused = false;
                setAddedCount(0);
                DiskApplication.getInstance().getApplicationContext().getContentResolver().unregisterContentObserver(imageObserver);
                DiskApplication.getInstance().getApplicationContext().getContentResolver().unregisterContentObserver(videoObserver);
                DiskApplication.getInstance().getApplicationContext().unregisterReceiver(batteryReceiver);
                DiskApplication.getInstance().getApplicationContext().unregisterReceiver(networkReceiver);
            }
            reset();
            NotificationHelper.cancelNotification(DiskApplication.getInstance().getApplicationContext(), 77);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 배터리가 부족할때 pauseall 일때 조작
     */
    public void checkBatteryStatus() {
        if (isStoppedByBattery()) {
            if (currentStatus == 4) {
                //배터리가 부족할수록 backup stop
                PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());

                if (currentStatus == 4
                        && !DiskApplication.getInstance().getPhotoBackupChecker().enabled) {
                    PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                }
            }
        } else {
            Logger.log("checkCurrentBatteryStatus");
            if (!DiskApplication.getInstance().getPhotoBackupChecker().enabled) {
                Logger.log("PHOTO_BACKUP_CURRENT_STATUS" + currentStatus);
                if (currentStatus == 5
                        && !DiskApplication.getInstance().getPhotoBackupChecker().enabled && !userPaused) {
                    if (photoBackupFiles.size() > 0) {
                        // NetworkUtils reads the network state afresh on each call.
                        if (!NetworkUtils.isNetworkAvailable(context))
                            return;
                        // Uses NetworkUtils rather than networkAllowed, so the Wi-Fi-only setting
                        // is checked against the current connection.
                        if (!NetworkUtils.isWifi() && DiskApplication.getInstance().getPhotoBackupChecker().isOnlyInWifi())
                            return;
                        PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                        handler.sendEmptyMessage(11);

                    } else {
                        Logger.log("PHOTO_BACKUP_CURRENT_STATUSstartBackup");
                        // An empty queue leads to a full checkBackupList, which rebuilds the queue
                        // and decides on starting by itself.
                        startBackup(false);
                    }
                }
            }

        }
        if (!DiskApplication.getInstance().getPhotoBackupChecker().enabled) {
            PhotoBackupBroadcaster.sendStatusBroadcast(DiskApplication.getInstance().getApplicationContext());
        }
    }


    /**
     * 마지막 이미지 id를 얻는다.
     */
    public void loadLastImageId() {

        lastImageId = "";
        try {
            ContentResolver resolver = context.getContentResolver();
            Cursor imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, MediaStore.Images.ImageColumns._ID + " desc limit 1");
            Logger.log("cursor:" + imageCursor);
            if (imageCursor != null) {
                Logger.log("count:" + imageCursor.getCount());
                if (imageCursor.getCount() > 0) {
                    imageCursor.moveToFirst();
                    String lastId = imageCursor.getString(imageCursor.getColumnIndex(imageProjection[0]));
                    if (lastId != null) {
                        lastImageId = lastId;
                        Logger.log("last_mdeia_time:" + lastImageId);
                    }
                }
                imageCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadLastImageId for the external video table, setting lastVideoId.
     */
    public void loadLastVideoId() {

        lastVideoId = "";
        try {
            ContentResolver resolver = context.getContentResolver();
            Cursor videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, MediaStore.Video.VideoColumns._ID + " desc limit 1");
            Logger.log("cursor:" + videoCursor);

            if (videoCursor != null) {
                Logger.log("count:" + videoCursor.getCount());
                if (videoCursor.getCount() > 0) {
                    videoCursor.moveToFirst();
                    String lastId = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[0]));
                    if (lastId != null) {
                        lastVideoId = lastId;
                        Logger.log("last_mdeia_video_time:" + lastVideoId);
                    }
                }
                videoCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadLastMediaIds() {
        loadLastImageId();
        loadLastVideoId();
    }


    /**
     * Index 0 is _ID and index 1 is DATA; the query methods find each column by name through
     * getColumnIndex.
     */
    private String[] imageProjection = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA
    };

    private String[] videoProjection = new String[]{
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATA
    };

    private ContentObserver videoObserver = new VideoObserver(this, new Handler());

    /**
     * Returns the paths of image rows with _ID above lastImageId, in ascending order, and advances
     * lastImageId to each row read, so it ends at the highest. For example, with a baseline of 100
     * and new rows 101 and 103, it returns two paths and leaves "103".
     */
    final List<String> queryNewImages() {
        List<String> newImages = new ArrayList<String>();
        String[] selectionArgs = new String[]{"" + lastImageId};
        Cursor imageCursor = null;
        synchronized (this) {
            try {
                // With no baseline, the newest single row is returned as new and also becomes the
                // baseline.
                if ("".equals(lastImageId)) {
                    imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, MediaStore.Images.ImageColumns._ID + " desc limit 1");
                } else {
                    Logger.log("cursor:_id>" + lastImageId);
                    imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
                            MediaStore.Images.ImageColumns._ID + ">?", selectionArgs, MediaStore.Images.ImageColumns._ID + " asc");
                }
                Logger.log("cursor:" + imageCursor);
                if (imageCursor != null) {
                    Logger.log("count:" + imageCursor.getCount());
                    if (imageCursor.getCount() > 0) {
                        while (imageCursor.moveToNext()) {
                            String lastId = imageCursor.getString(imageCursor.getColumnIndex(imageProjection[0]));
                            String path = imageCursor.getString(imageCursor.getColumnIndex(imageProjection[1]));
                            if (lastId != null) {
                                lastImageId = lastId;
                                Logger.log("last_mdeia_time:" + lastImageId);
                            }
                            newImages.add(path);
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (imageCursor != null) {
                    imageCursor.close();
                }
            }


        }
        return newImages;
    }

    /**
     * Same walk as queryNewImages for videos, but without the synchronized block. Only
     * IllegalStateException is caught, and the cursor is closed only when the loop finishes
     * normally.
     */
    final List<String> queryNewVideos() {
        List<String> newVideos = new ArrayList<String>();
        Cursor videoCursor = null;
        String[] selectionArgs = new String[]{"" + lastVideoId};
        try {
            if ("".equals(lastVideoId)) {
                videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, MediaStore.Video.VideoColumns._ID + " desc limit 1");
            } else {
                Logger.log("cursor:date_added>" + lastVideoId);
                videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection,
                        MediaStore.Video.VideoColumns._ID + ">?", selectionArgs, MediaStore.Video.VideoColumns._ID + " asc ");
            }
            Logger.log("cursor:" + videoCursor);

            if (videoCursor != null) {
                Logger.log("count:" + videoCursor.getCount());
                if (videoCursor.getCount() > 0) {
                    while (videoCursor.moveToNext()) {
                        String lastId = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[0]));
                        String path = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[1]));
                        if (lastId != null) {
                            lastVideoId = lastId;
                            Logger.log("last_mdeia_video_time:" + lastVideoId);
                        }
                        newVideos.add(path);
                    }
                }
                videoCursor.close();
            }
        } catch (IllegalStateException e) {
        }
        return newVideos;
    }


    /**
     * A null str cancels the previous scan with interruption and submits a new ScanLocalFilesTask.
     * Any other str runs CheckAndRestartTask when isDelay is true, or CheckTask otherwise, on the
     * file executor; the text of str is only logged.
     */
    public void submitTask(String str, Boolean isDelay) {
        Future<String> rf;
        Logger.log("str:" + str);
        if (str == null) {
            if (pendingFuture != null) {
                Logger.log("rf:" + pendingFuture.isCancelled());
                Logger.log("rf:" + pendingFuture.isDone());
                pendingFuture.cancel(true);
            }
            rf = scanExecutor.submit(new ScanLocalFilesTask(this), "");
            pendingFuture = rf;
        } else {
            if (isDelay) {
                fileExecutor.execute(new CheckAndRestartTask(this));
            }else{
                fileExecutor.execute(new CheckTask(this));
            }
        }
    }

    /**
     * Handles a connectivity change only when the connected type differs from the last one
     * handled. For example, Wi-Fi followed by Wi-Fi is ignored, while Wi-Fi followed by mobile
     * with Wi-Fi only set gives type 0 and the off handling.
     */
    public void onNetworkChanged(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activenet = cm.getActiveNetworkInfo();
            if (activenet != null && activenet.isConnected()) {
                if (activenet.getType() == lastNetworkType) {
                    //네트워크 종류가 변하지 않았으면 처리하지 않는다
                    return;
                }
                lastNetworkType = activenet.getType();
                if (activenet.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = 2;
                    handleWifiOn();
                } else if (activenet.getType() == ConnectivityManager.TYPE_MOBILE && !isOnlyInWifi()) {//手机网络且允许移动网络备份
                    networkType = 1;
                    handleWifiOn();
                } else {
                    networkType = 0;
                    handleWifiOff();
                }
            } else {
                networkType = 0;
                // Resetting to -2 on disconnect makes the next connection of any type count as a
                // change.
                lastNetworkType = -2;
                handleWifiOff();
            }
            Logger.logWithTag(tag, "wifi statu change, isWifiOnOrAllow3G4G? " + isNetworkAllowed());
            // The Wi-Fi change broadcast is sent only while enabled is false.
            if (!DiskApplication.getInstance().getPhotoBackupChecker().enabled) {
                PhotoBackupBroadcaster.sendWifiChangeBroadcast(DiskApplication.getInstance().getApplicationContext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 네트워크를 사용하지 못할때 처리
     */
    private void handleWifiOff() {
        Logger.logWithTag(tag, "wifi statu change, handlerWifiOffOpt");
        networkAllowed = false;
        ErrorLogger.logMessage(context, "handlerWifiOffOpt isUserPause:" + userPaused + " PhotoBackupService.PHOTO_BACKUP_CURRENT_STATUS:" + PhotoBackupChecker.getCurrentStatus());
        if (currentStatus == 4 && !DiskApplication.getInstance().getPhotoBackupChecker().enabled) {
            //네트워크가 단선되였을때 모든 자료전송을 중지한다.
            PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());
        }
    }

    /**
     * Marks the network usable. When no battery stop applies, the status is 5, 7 or 4, enabled is
     * false and the user has not paused, it starts the queued files, or runs a fresh check when
     * the queue is empty.
     */
    private void handleWifiOn() {
        networkAllowed = true;
        Logger.logWithTag(tag, "wifi statu change, handlerWifiOnOpt");
        Logger.logWithTag(tag, "wifi statu change,isStopByBattery= " + (!isStoppedByBattery()));
        Logger.logWithTag(tag, "wifi statu change, PHOTO_BACKUP_CURRENT_STATUS =" + currentStatus);
        ErrorLogger.logMessage(context, "handlerWifiOnOpt isUserPause:" + userPaused + " PhotoBackupService.PHOTO_BACKUP_CURRENT_STATUS:" + PhotoBackupChecker.getCurrentStatus());
        if (!isStoppedByBattery() && (currentStatus == 5 || currentStatus == 7 || currentStatus == 4)) {
            Logger.logWithTag(tag, "wifi statu change, statusStart=" + DiskApplication.getInstance().getPhotoBackupChecker().enabled);

            if (!DiskApplication.getInstance().getPhotoBackupChecker().enabled) {
                Logger.logWithTag(tag, "wifi statu change, isUserPause=" + userPaused);
                //사용자가 일시정지하지 않았을 때--》수신을 계속한다.
                if (!userPaused) {
                    Logger.logWithTag(tag, "wifi statu change, photoBackupFiles=" + photoBackupFiles.size());
                    if (photoBackupFiles.size() > 0) {
                        PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
                        handler.sendEmptyMessage(11);
                    }
                    else {
                        startBackup(false);
                    }
                }
            }
        }
    }

    /**
     * Sets each entry's parent to the next entry in queue order and clears it on the last one:
     * queue A, B, C gives A to B, B to C, and C to null. An empty queue is left untouched. It must
     * be rerun after any change to the queue.
     */
    public void linkBackupFiles() {
        UploadFile prev = null;
        for (UploadFile f : photoBackupFiles) {
            if (prev != null)
                prev.setParent(f);
            prev = f;
        }

        if (prev != null)
            prev.setParent(null);
    }


    public void setAddedCount(int addedCount) {
        this.addedCount = addedCount;
    }

    public int getAddedCount() {
        return this.addedCount;
    }


    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getRemovedCount() {
        return this.removedCount;
    }

    public void incrementRemovedCount() {
        this.removedCount++;
    }

    public void resetCounts() {
        this.removedCount = 0;
        this.addedCount = 0;
    }

    public boolean isNetworkAllowed() {
        return networkAllowed;
    }

    public int getNetworkType() {
        return networkType;
    }

    /**
     * albumsState is true only for status 4; every other value, including 7 and codes outside the
     * switch, broadcasts false. The status is stored before the broadcast goes out.
     */
    public static void setCurrentStatus(int currentStatus) {
        boolean isUpload = false;
        switch (currentStatus) {
            case 4:
                isUpload = true;
                break;

            case 7:
                isUpload = false;
                break;
        }
        PhotoBackupChecker.currentStatus = currentStatus;
        //photo backup status,check albums logo status
        Intent intent = new Intent("com.melverel.androidclient.albums.backups.change");
        intent.putExtra("albumsState", isUpload);
        DiskApplication.getInstance().getApplicationContext().sendBroadcast(intent);
    }

    public static void setLastBackupTime(long lastTime) {
        // Uses commit, which writes synchronously on the calling thread, unlike the apply calls
        // elsewhere.
        DiskApplication.getInstance().getDefaultPreferences().edit().putLong(DiskApplication.getInstance().getPhotoBackupChecker().getBackupTimeKey(), lastTime).commit();
    }

    public void cancelPendingCheck() {
        handler.removeMessages(10);
    }


    public static int getCurrentStatus() {
        return currentStatus;
    }

    public String getCurrentStatusName() {
        return statusName(currentStatus);
    }

    /**
     * Returns null for unmapped codes such as 10, which is what the scan log lines print while a
     * check runs.
     */
    private static String statusName(int status) {
        switch (status) {
            case 1:
                return "PHOTO_BACKUP_FILE_UPLOAD_FINISH";
            case 2:
                return "PHOTO_BACKUP_FILE_UPLOAD_FAIL";
            case 4:
                return "PHOTO_BACKUP_START_ALL";
            case 3:
                return "PHOTO_BACKUP_STATUS_CHANGE";
            case 7:
                return "PHOTO_BACKUP_FINISH";
            case 6:
                return "PHOTO_BACKUP_FILE_START";
            case 5:
                return "PHOTO_BACKUP_PAUSE_ALL";
            default:
                return null;
        }
    }

    public void startBackup(boolean withDelay) {
        scheduleCheck(withDelay, true);
    }

    /**
     * Only the newest request survives, since pending 10s are removed first; a delay means 2000
     * ms. When the service is not running it is started, and its internal scheduleCheck then posts
     * at once.
     */
    public void scheduleCheck(boolean withDelay, boolean checkOnStart) {
        if (this.serviceRunning) {
            handler.removeMessages(10);
            Message msg = new Message();
            msg.obj = checkOnStart;
            msg.what = 10;
            if (withDelay) {
                handler.sendMessageDelayed(msg, 2 * 1000);
            } else {
                handler.sendMessage(msg);
            }
        } else {
            startCheckService(checkOnStart, true);
        }
    }

    public boolean hasPendingCheck() {
        return handler.hasMessages(10);
    }

    /**
     * The message carries no obj, so handleMessage keeps the previous shouldCheckOnStart value.
     */
    public void scheduleCheckDelayed() {
        cancelPendingCheck();
        handler.sendEmptyMessageDelayed(10,
                2 * 1000);
    }


    /**
     * Stores only names longer than two characters that contain a '/', keeping the text after the
     * last one: "x/y/b.jpg" is stored as "b.jpg", while a plain "b.jpg" is not stored at all.
     */
    public void putFileName(String filePath, String fileName) {
        if (fileName != null && !"".equals(fileName) && fileName.length() > 2 && fileName.contains("/")) {
            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
            fileNameMap.put(filePath, fileName);
        }
    }

    public String getFileName(String filePath) {
        return fileNameMap.get(filePath);
    }

    /**
     * Every preference key is the user id plus a fixed suffix. The null checks only log and never
     * change the key, so each setting is stored per account.
     */
    public String getAutoBackupKey() {
        tempKey = "";
        if (DiskApplication.getInstance() == null) {
            Logger.logWithTag(tag, "====getInstance() is null");
        } else if (DiskApplication.getInstance().getAccount() == null) {
            Logger.logWithTag(tag, "==getKeyOfAutoBackup==getAccount() is null");
        }
        tempKey = AccountManager2.getUserId() + "_photo_auto_backup";
        return tempKey;
    }

    public String getBackupTypeKey() {
        typeKey = "";
        typeKey = AccountManager2.getUserId() + "_photo_auto_backup_type";
        return typeKey;
    }

    public String getBackupTimeKey() {
        timeKey = "";
        timeKey = AccountManager2.getUserId() + "_photo_auto_backup_time";
        return timeKey;
    }

    public String getKeyOfBackupAll() {
        if (DiskApplication.getInstance() == null) {
            Logger.logWithTag(tag, "==getKeyOfBackupAll==getInstance() is null");
        } else if (DiskApplication.getInstance().getAccount() == null) {
            Logger.logWithTag(tag, "==getKeyOfBackupAll==getAccount() is null");
        }
        return AccountManager2.getUserId() + "_photo_backup_all";
    }


    public String getBatteryKey() {
        if (DiskApplication.getInstance() == null) {
            Logger.logWithTag(tag, "==getKeyOfISAUTOSTOPBYBATTERY==getInstance() is null");
        } else if (DiskApplication.getInstance().getAccount() == null) {
            Logger.logWithTag(tag, "==getKeyOfISAUTOSTOPBYBATTERY==getAccount() is null");
        }
        return AccountManager2.getUserId() + "_photo_backup_by_battery";
    }

    public String getVideoKey() {
        return AccountManager2.getUserId() + "_photo_backup_with_video";
    }

    public String getUsePauseKey() {
        return AccountManager2.getUserId() + "_photo_backup_with_usepause";
    }

    public String getInitKey() {
        return AccountManager2.getUserId() + "_photo_backup_with_init";
    }

    public String getWifiOnlyKey() {
        return AccountManager2.getUserId() + "_photo_backup_only_in_wifi";
    }

    public String getAutoInitKey() {
        tempKey = "";
        if (DiskApplication.getInstance() == null) {
            Logger.logWithTag(tag, "====getInstance() is null");
        } else if (DiskApplication.getInstance().getAccount() == null) {
            Logger.logWithTag(tag, "==getKeyOfInit==getAccount() is null");
        }
        tempKey = AccountManager2.getUserId() + "_photo_auto_init";
        return tempKey;
    }

    public void setAutoClear(boolean isAutoClear) {
        SharedPreferences.Editor edit = DiskApplication.getInstance().getDefaultPreferences().edit();
        edit.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getAutoClearKey(), isAutoClear);
        edit.apply();
    }

    public String getAutoClearKey() {
        tempKey = "";
        if (DiskApplication.getInstance() == null) {
            Logger.logWithTag(tag, "====getInstance() is null");
        } else if (DiskApplication.getInstance().getAccount() == null) {
            Logger.logWithTag(tag, "==getKeyOfClear==getAccount() is null");
        }
        tempKey = AccountManager2.getUserId() + "_photo_auto_clear";
        return tempKey;
    }

    public void setNotifyEnabled(boolean enabled) {
        SharedPreferences.Editor edit = DiskApplication.getInstance().getDefaultPreferences().edit();
        edit.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getNotifyKey(), enabled);
        edit.apply();
    }

    public String getNotifyKey() {
        tempKey = "";
        if (DiskApplication.getInstance() == null) {
            Logger.logWithTag(tag, "====getInstance() is null");
        } else if (DiskApplication.getInstance().getAccount() == null) {
            Logger.logWithTag(tag, "==getKeyOfNotify==getAccount() is null");
        }
        tempKey = AccountManager2.getUserId() + "_photo_auto_notify";
        return tempKey;
    }

    public void onSettingChanged(String key, boolean value) {
    }

    /** Files still waiting to be backed up. */
    public int getPendingCount() {
        return photoBackupFiles.size();
    }

    /**
     * Shows the backup notification (id 77, the one stopCheckService cancels); when checkSetting
     * is set it is shown only if backup notifications are on.
     */
    public void showNotification(String message, boolean checkSetting) {
        if (checkSetting && !isNotifyEnabled()) {
            return;
        }
        Context appContext = DiskApplication.getInstance().getApplicationContext();
        NotificationHelper.showTransferNotify(appContext, message, message, 77, SmartAlbumBackUpActivity.class, 0);
    }
}
