/*
 * Keeps one EmojiDownloadTask per group faceId and runs them on a two-thread pool. addTask ignores
 * a faceId that is already present; removeTask either stops a queued task before it starts or
 * flags a running one to cancel, and drops its map entry either way. The map is touched only by
 * these methods, while the tasks themselves run on pool threads.
 */
package com.main.common.component.emoji.download;

import android.os.Handler;

import com.common.log.Logger;
import com.main.common.component.emoji.model.EmojiGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Emoji下载器，主要作用：添加任务、取消任务、查询任务状态
 */
public class EmojiDownloader {

    private ExecutorService executor;
    private Handler handler;
    private Map<String, EmojiDownloadTask> tasks;

    public EmojiDownloader() {
        // The Handler binds to the looper of the thread that builds the downloader, so task
        // callbacks are delivered there.
        this.handler = new Handler();
        this.tasks = new HashMap<>();
    }

    /**
     * 添加新的下载任务
     */
    public void addTask(EmojiGroup group, DownloadListener listener) {
        if (group == null) return;

        if (!hasTask(group.faceId)) {
            EmojiDownloadTask task = new EmojiDownloadTask(group, handler, listener);
            tasks.put(group.faceId, task);
            startTask(task);
        } else {
            Logger.log("EmojiDownloader", "Emoji下载任务已经被添加，不需要重复添加！");
        }
    }

    /**
     * 取消一个下载任务
     */
    public void removeTask(String taskFaceId) {
        if (hasTask(taskFaceId)) {
            EmojiDownloadTask task = tasks.get(taskFaceId);
            // Winning the start flag means run will return at once, so the failure is reported
            // here; otherwise the running task reports it at its next cancel check.
            if (task.tryStart()) {
                // task has not run yet; marking it started keeps it from running.
                task.notifyFailure(null);
            } else {
                task.cancel();
            }
            tasks.remove(taskFaceId);
        }
    }


    public boolean hasTask(String taskFaceId) {
        return tasks.get(taskFaceId) != null;
    }

    /**
     * 启动任务
     */
    private void startTask(EmojiDownloadTask task) {
        ensureExecutor();
        executor.execute(task);
    }

    private void ensureExecutor() {
        // A shut-down pool is replaced, so later tasks can still run.
        if (executor == null || executor.isShutdown())
            executor = createExecutor();
    }

    private ExecutorService createExecutor() {
        // At most two groups download at once; further tasks wait in the pool's queue.
        return Executors.newFixedThreadPool(2);
    }

}
