/*
 * Started service that turns the static addTask, cancelTask and queryProgress calls into intents
 * and handles them in onStartCommand. Adding a task registers a listener with EmojiDownloader
 * whose callbacks, delivered on the main thread, update a map of the latest EmojiRecord per faceId
 * and post each record on EventBus. A record stays in the map only while its task runs: completion
 * or failure calls stopTask, which removes both the downloader entry and the record. Finishing at
 * 100 also posts an EmojiSource event.
 */
package com.main.common.component.emoji.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.common.log.Logger;
import com.main.common.component.emoji.download.DownloadListener;
import com.main.common.component.emoji.download.EmojiDownloader;
import com.main.common.component.emoji.model.EmojiGroup;
import com.main.common.component.emoji.model.EmojiRecord;
import com.main.common.component.emoji.model.EmojiSource;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Emoji下载器
 */
public class EmojiDownloadService extends Service {

    private Map<String, EmojiRecord> tasks;

    private EmojiDownloader downloader;

    @Override
    public void onCreate() {
        tasks = new HashMap<>();
        downloader = new EmojiDownloader();
        Logger.log("EmojiDownloadService", "Emoji Download Service onCreate!");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without an action, including a null intent, are passed straight to the default
        // handling.
        if (intent == null || intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        // Unknown actions fall through the switch and are ignored.
        switch (action) {
            case "ACTION_ADD_TASK_TASK":
                //添加新的下载任务
                EmojiGroup task = (EmojiGroup) intent.getSerializableExtra("task");
                startTask(task);
                break;
            case "ACTION_REMOVE_TASK":
                //取消一个下载任务
                stopTask(intent.getStringExtra("task_id"));
                break;
            case "ACTION_ACQUIRE_TASK_PROGRESS":
                //获取到最新的下载进度，进行广播
                sendProgress(intent.getStringExtra("task_id"));
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("EmojiDownloadService", "Emoji Download Service onDestroy!");
    }

    /**
     * 停下下载任务
     */
    private void stopTask(String taskFaceId) {
        // Cancelling goes through the downloader, whose task then reports back via onComplete; the
        // record is removed here regardless.
        downloader.removeTask(taskFaceId);
        tasks.remove(taskFaceId);
    }

    /**
     * 广播消息
     */
    private void sendProgress(String taskFaceId) {
        EmojiRecord record = tasks.get(taskFaceId);
        // Nothing is posted for a faceId with no stored record, such as one that already finished
        // or failed.
        if (record != null) {
            Logger.log("EmojiDownloadService", "获取到进度：" + taskFaceId + " -> " + record.size);
            EventBus.getDefault().post(record);
        }
    }

    /**
     * 添加新的下载任务
     */
    private void startTask(EmojiGroup task) {
        // Posts and stores a 0 record before the download starts, so a progress query made before
        // the first callback already finds the task.
        dispatchProgress(task.faceId, 0, null); //表示正在下载表情, progress == 0
        downloader.addTask(task, new DownloadListener() {

            @Override
            public void onProgress(String taskId, int index, int total) {
                dispatchProgress(taskId, index, null); //表情下载进度
                // total is always 100, so this fires at the last item's 100 and drops the finished
                // task from both maps.
                if (index == total) {
                    stopTask(taskId);
                }
            }

            @Override
            public void onComplete(String taskId, String msg) {
                dispatchProgress(taskId, EmojiRecord.NONE, msg); //表情下载失败
                stopTask(taskId);
            }
        });
    }

    /**
     * 广播新的下载进度
     *
     * @param taskId
     * @param progress
     * @param message
     */
    final void dispatchProgress(String taskId, int progress, String message) {
        EmojiRecord record = new EmojiRecord(taskId, progress, message);
        // Only non-negative progress is stored; a negative value is still posted but never
        // replaces the stored record.
        if (progress >= 0) {
            tasks.put(taskId, record);
        }

        EventBus.getDefault().post(record);

        // Compared with exactly 100, the value the task sends after its last file.
        if (progress == 100) {
            //下载完毕，进行广播
            EmojiSource source = new EmojiSource();
            EventBus.getDefault().post(source);
        }
    }

    //每个action对应一个静态启动入口
    public static void addTask(Context context, EmojiGroup task) {
        // Each helper sends its action and extras as an intent to this service; the service is
        // created if it is not already running.
        Intent i = new Intent(context, EmojiDownloadService.class);
        i.setAction("ACTION_ADD_TASK_TASK");
        i.putExtra("task", task);
        context.startService(i);
    }

    public static void cancelTask(Context context, String taskFaceId) {
        Intent i = new Intent(context, EmojiDownloadService.class);
        i.setAction("ACTION_REMOVE_TASK");
        i.putExtra("task_id", taskFaceId);
        context.startService(i);
        Logger.log("EmojiDownloadService", "Emoji取消下载任务, id=" + taskFaceId);
    }

    public static void queryProgress(Context context, String taskFaceId) {
        Intent i = new Intent(context, EmojiDownloadService.class);
        i.setAction("ACTION_ACQUIRE_TASK_PROGRESS");
        i.putExtra("task_id", taskFaceId);
        context.startService(i);
        Logger.log("EmojiDownloadService", "Emoji获取下载进度, id=" + taskFaceId);
    }
}
