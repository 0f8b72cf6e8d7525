/*
 * Runs one download. start() asks MusicDownloadUrlRequest for an address, and handleResult then
 * reports an already finished file, reports a missing address as an error, or hands the play URL
 * to DownloadRequestManager.download with this worker as listener. Listener callbacks update both
 * the in-memory taskInfo and its MusicDownloadDao record, then forward each event to the observer.
 * pause and resume toggle the paused flag, which makes every listener callback except
 * onItemSelected return early. Failed downloads are retried by issuing a new URL request until the
 * counter kept in fileType exceeds the configured retry count.
 */
package com.main.disk.music.download;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.disk.music.request.MusicDownloadUrlRequest;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.database.MusicFileDao;
import com.main.disk.music.download.listener.DownloadListener;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.music.util.MusicTrace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载进度监听
 */
class DownloadTaskWorker implements DownloadListener {
    private static final String TAG = "z";

    private final Context context;                                   // 上下文
    /**
     * Its title and url are the user and file ids that key every DAO call; getPlayUrl is the
     * address that is downloaded and cancelled.
     */
    private final DownloadTask taskInfo;                          // 下载任务

    private final DownloadRequestManager downloader;                 // 下载器
    private final DownloadConfig config;                             // 下载任务配置
    private final DownloadObserver callback;                             // 任务事件监听

    /**
     * Start of the current speed-measurement interval.
     */
    private long lastProgressTime;                           // 上次下载时间
    private boolean paused;                                      // 是否已暂停
    private boolean cancelled;                                   // 是否被取消
    /**
     * Holds the restart flag from the last startDownload call, so that resume repeats it.
     */
    private boolean restartOnResume;                             // 恢复后是否重新下载

    public DownloadTaskWorker(Context context, DownloadTask task,
                              DownloadRequestManager downloader, DownloadConfig config,
                              DownloadObserver callback) {
        this.context = context;
        this.downloader = downloader;
        this.config = config;

        taskInfo = new DownloadTask(task);
        this.callback = callback;
    }

    public String getUrl() {
        return taskInfo.getTitle();
    }

    public String getTaskKey() {
        return taskInfo.getUrl();
    }

    /**
     * The manager uses this to choose between resuming this worker and creating a new one.
     */
    public boolean hasLocalFile() {
        return !TextUtils.isEmpty(taskInfo.getPlayUrl());
    }

    /**
     * cancel is reported later through onItemSelected, where the manager uses it to decide whether
     * to refill the slot.
     */
    public void pause(boolean cancel) {
        paused = true;
        cancelled = cancel;

        downloader.cancel(taskInfo.getPlayUrl());
    }

    /**
     * Resumes with the existing play URL; no new URL request is made.
     */
    public void resume() {
        paused = false;
        cancelled = false;

        startDownload(restartOnResume);
    }

    public void start() {
        Logger.debug(TAG, "threadName:" + Thread.currentThread().getName() + "---count:" + Thread.activeCount());
        DownloadTask task = MusicDownloadDao.getInstance().findDownload(taskInfo.getTitle(), taskInfo.getUrl());
        // A stored non-zero error code makes the URL request reload. The second argument true
        // makes the first download after the request pass restart true to the downloader.
        boolean restart = (task != null) && (task.getErrorCode() != 0);

        startTask(restart, true);
    }

    private void startDownload(boolean restart) {
        restartOnResume = restart;

        // The flag is stored before this check, so a worker paused here still restarts correctly
        // on resume.
        if (paused) {
            return;
        }
        downloader.download(taskInfo.getPlayUrl(), config.getDownloadDir(), taskInfo.getSafeFileName(),
                restart, this);
    }

    private void startTask(boolean reload, final boolean restartOnResume) {
        MusicDownloadUrlRequest request = new MusicDownloadUrlRequest(context, taskInfo, reload);
        request.setCallback(info -> handleResult(restartOnResume, info));
        request.load();
    }

    /**
     * For a finished result, status 2 saves a new record with the result's path, size and hash and
     * state 64, and other statuses report taskInfo as it is; both paths end with onTaskStopped.
     * Otherwise a missing play URL becomes error -9998 unless an error code is already set, and a
     * present one starts the download.
     */
    private void handleResult(boolean restartOnResume, DownloadInfo task) {
        if (task != null && task.isFinished()) {
            if (task.getStatus() == 2) {
                final DownloadTask foreground = new DownloadTask(taskInfo);
                foreground.setLocalPath(task.getUrl());
                foreground.setTotalSize(task.getTotalSize());
                foreground.setDownloadedSize(task.getTotalSize());
                foreground.setTempPath(task.getSha1());
                foreground.setCreateTime(System.currentTimeMillis());
                foreground.setState(64);
                MusicDownloadDao.getInstance().saveDownload(foreground);
                if (callback != null) {
                    callback.onTaskStopped(foreground);
                }
            } else {
                if (callback != null) {
                    callback.onTaskStopped(taskInfo);
                }
            }
            return;
        }

        boolean invalidUrl = TextUtils.isEmpty(taskInfo.getPlayUrl());
        if (invalidUrl) {
            taskInfo.setState(128);
            if (taskInfo.getErrorCode() == 0) {
                taskInfo.setErrorCode(-9998);
            }
            setStatus(1);
            if (callback != null) {
                callback.onError(taskInfo.getErrorCode(), taskInfo.getErrorMessage(), taskInfo);
            }
        } else {
            startDownload(restartOnResume);
        }
    }

    @Override
    public void onFinish() {
        if (paused) {
            return;
        }
        MusicDownloadDao.getInstance().setState(taskInfo.getTitle(), taskInfo.getUrl(), 8);
        MusicDownloadDao.getInstance().setDownloadMode(taskInfo.getTitle(), taskInfo.getUrl(), 0);

        taskInfo.setState(8);
        taskInfo.setPriority(0);
        if (callback != null) {
            callback.onTaskRemoved(taskInfo);
        }
    }

    @Override
    public void onDownloadStart(String fileName, String url, int size) {
        if (paused) {
            return;
        }
        lastProgressTime = System.currentTimeMillis();

        // The int size is widened to long for storage.
        long totalSize = size;
        taskInfo.setTotalSize(totalSize);
        taskInfo.setState(16);
        MusicDownloadDao.getInstance().setTotalBytes(taskInfo.getTitle(), taskInfo.getUrl(), totalSize);
        MusicDownloadDao.getInstance().setState(taskInfo.getTitle(), taskInfo.getUrl(), 16);

        if (callback != null) {
            callback.onTaskUpdated(taskInfo);
        }
    }

    @Override
    public void onItemStateChanged(int progress, boolean isMain) {
        if (paused) {
            return;
        }

        long time = System.currentTimeMillis();
        // Example: downloaded 400000, progress 600000, duration 500 ms gives a diff of 200000 and
        // a speed of 200000 / 500 * 1000 = 400000 units per second.
        long duration = time - lastProgressTime;

        long diff = (progress - taskInfo.getDownloadedSize());
        if (diff > 0) {
            long speed = (long) (1.0f * diff / duration * 1000);
            taskInfo.setSpeed(speed);
        }

        lastProgressTime = time;

        // The DAO is written only when the byte count changed; taskInfo is updated afterwards, so
        // the comparison uses the previous value.
        if (progress != taskInfo.getDownloadedSize()) {
            MusicDownloadDao.getInstance().setCurrentBytes(taskInfo.getTitle(), taskInfo.getUrl(), (long) progress);
        }
        int status = updateDownloadStatus(isMain);
        taskInfo.setDownloadedSize((long) progress);
        taskInfo.setPriority(status);
        taskInfo.setState(16);
        if (callback != null) {
            callback.onTaskCompleted(taskInfo);
        }
    }

    @Override
    public void onItemSelected(int progress, boolean isMain) {
        int type = updateDownloadStatus(isMain);
        if (progress != taskInfo.getDownloadedSize()) {
            MusicTrace.logInfo(" progress " + progress + "  info.getCurrentBytes()  " + taskInfo.getDownloadedSize());
            MusicDownloadDao.getInstance().setCurrentBytes(taskInfo.getTitle(), taskInfo.getUrl(), (long) progress);
        }
        MusicDownloadDao.getInstance().setState(taskInfo.getTitle(), taskInfo.getUrl(), 32);
        taskInfo.setDownloadedSize((long) progress);
        taskInfo.setPriority(type);
        taskInfo.setState(32);
        if (callback != null) {
            callback.onTaskStateChanged(true, cancelled, taskInfo);
        }
    }

    @Override
    public void onFileDownloaded(File file, boolean isMain) {
        if (paused) {
            return;
        }
        // getUniqueFile moves the file to a free name in the save directory. When it can't be
        // renamed there (as across volumes) it is copied and the temp file deleted; if neither
        // works, the temp file's own path is kept.
        String path = MusicShareUtils.getUniqueFile(file, config.getSaveDir(), taskInfo.getDefaultFileName());
        // If no file exists at the returned path, a copy is attempted here.
        File nfile = new File(path);
        boolean completed = nfile.exists();
        if (!completed) {
            completed = copyFile(file, nfile);
        }
        // The temporary file is deleted only once the destination is known to exist or the copy
        // succeeded.
        if (completed && file.exists()) {
            file.delete();
        }
        // When both fail, the temporary file itself is used as the result.
        if (!completed) {
            path = file.getAbsolutePath();
            nfile = file;
        }

        // computeSha1 fills the md5 variable; the hash is stored as the temp path and passed to
        // setFileInfo.
        String md5 = MusicShareUtils.computeSha1(path);
        taskInfo.setLocalPath(path);
        taskInfo.setTempPath(md5);
        taskInfo.setState(64);

        MusicDownloadDao.getInstance().setState(taskInfo.getTitle(), taskInfo.getUrl(), 64);
        MusicDownloadDao.getInstance().setFileInfo(taskInfo.getTitle(), taskInfo.getUrl(),
                path, nfile.length(), md5);
        // Once the file is saved, the stored download URL and any error are cleared.
        MusicDownloadDao.getInstance().setDownloadUrl(taskInfo.getTitle(), taskInfo.getUrl(), null, 0L);
        MusicDownloadDao.getInstance().clearError(taskInfo.getTitle(), taskInfo.getUrl());

        int status = updateDownloadStatus(isMain);
        MusicFileDao.getInstance().saveFile(taskInfo.getUrl(), nfile, md5);

        taskInfo.setPriority(status);
        if (callback != null) {
            callback.onTaskStopped(taskInfo);
        }
    }

    @Override
    public void onDownloadStatusChanged(int error, String msg, boolean isMain) {
        if (paused) {
            return;
        }

        if (error == 101) {
            return;
        }

        int fileType = taskInfo.getFileType();
        fileType += 1;
        taskInfo.setFileType(fileType);

        if ((error != 503)
                && (error != 3)
                && (fileType <= config.getMaxRetryCount())) {

            if (isMain) {
                // The main stream with error 1002 retries without reload and with restart false;
                // other main-stream errors reload with restart true, and non-main errors reload
                // with restart false.
                if (error == 1002) {
                    startTask(false, false);
                } else {
                    startTask(true, isMain);
                }
            } else {
                startTask(true, false);
            }
            return;
        }
        taskInfo.setState(128);
        taskInfo.setErrorCode(error);
        taskInfo.setErrorMessage(msg);

        boolean fatal = (error == 3);
        // Error 3 adds the full max retry count to the stored error count instead of 1.
        setStatus(fatal ? config.getMaxRetryCount() : 1);
        if (callback != null) {
            callback.onError(error, msg, taskInfo);
        }
    }

    /**
     * Copies through an 8 KB buffer; on an IOException the partial destination is deleted and
     * false is returned.
     */
    private static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            dst.delete();
            return false;
        }
    }

    /**
     * Returns 2 for the main stream and 1 otherwise, and writes the DAO only when the value
     * differs from taskInfo's current priority; callers then store it in priority.
     */
    private int updateDownloadStatus(boolean isMain) {
        int state;
        if (isMain) {
            state = 2;
        } else {
            state = 1;
        }
        if (state != taskInfo.getPriority()) {
            MusicDownloadDao.getInstance().setDownloadMode(taskInfo.getTitle(), taskInfo.getUrl(), state);
        }
        return state;
    }

    /**
     * Writes state 128 and the current error code and message, then raises the error count by
     * type; callers here ignore the returned value.
     */
    private int setStatus(int type) {
        MusicDownloadDao.getInstance().setState(taskInfo.getTitle(), taskInfo.getUrl(), 128);
        MusicDownloadDao.getInstance().setError(taskInfo.getTitle(), taskInfo.getUrl(), taskInfo.getErrorCode(), taskInfo.getErrorMessage());
        return MusicDownloadDao.getInstance().increaseErrorCount(taskInfo.getTitle(), taskInfo.getUrl(), type);
    }
}
