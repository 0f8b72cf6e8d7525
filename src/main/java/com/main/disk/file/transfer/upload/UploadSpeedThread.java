/*
 * Runs beside one upload, polling the upload manager every second for sent and total bytes, and
 * turns them into a progress fraction and a speed label reported to the listener as event 6. The
 * speed is the mean of up to ten byte deltas, each taken when a one-second window, opened and
 * closed through the shared sampling flag, ends. The owner sets task, uploadId and listener before
 * calling start; stopSampling ends the loop and discards the samples.
 */
package com.main.disk.file.transfer.upload;

import com.main.disk.file.transfer.upload2.TransferCallback;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

import java.util.LinkedList;

/**
 * 上传速度采样线程
 */
public class UploadSpeedThread extends Thread {

    UploadFile task;
    //采样即线程控制，默认true
    volatile boolean running = true;
    final TransferUploadBusiness manager;
    //任务id,唯一，默认0
    int uploadId = 0;
    //上次采样时间
    private long lastSampleTime;
    //上次上传文件大小
    private double lastBytes;
    //下一次采样时间
    private long nextSampleTime;
    //上次百分比
    double lastProgress = 0;
    //采样最大个数
    private final int sampleLimit;
    //样本集合
    private LinkedList<Long> speedSamples = new LinkedList<Long>();
    //监听器
    TransferCallback listener;

    public UploadSpeedThread(TransferUploadBusiness manager) {
        sampleLimit = 10;
        this.manager = manager;
    }

    /**
     * 停止采样
     */
    public void stopSampling() {
        running = false;
        clearSamples();
    }

    @Override
    public void run() {
        double length;
        double current;
        try {
            // The shared flag is reset on start so that this thread's first update opens a fresh
            // window.
            TransferUploadBusiness.sampling = false;
            while (running) {
                sleep(1000);
                // Stopped during the sleep: the task has finished, paused or been deleted, and one
                // more pass would enqueue it into the controller's task list again.
                if (!running) break;
                current = manager.uploadApi.getCurrentBytes(uploadId);
                length = manager.uploadApi.getTotalBytes(uploadId);
                // Passes without a positive total are skipped, which also keeps updateProgress
                // from dividing by zero.
                if (length <= 0) continue;

                updateProgress(task, length, current);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算上传进度和速度
     */
    private void updateProgress(UploadFile task, double length, double current) {
        // Gives a fraction of the total: 512 sent of 2048 bytes yields 0.25.
        double progress = (current / length * 100) / 100;
        String speed = "0KB/s";
        // The flag is shared by all speed threads, so with several uploads one thread may open a
        // window that another closes.
        if (!TransferUploadBusiness.sampling) {
            TransferUploadBusiness.sampling = true;
            lastSampleTime = System.currentTimeMillis();
            lastBytes = current;
            nextSampleTime = (lastSampleTime) + 1000; /* next sample in 1 second */
        }

        if (System.currentTimeMillis() >= nextSampleTime) {
            TransferUploadBusiness.sampling = false;
            long sizeInterval = Math.round(((current - lastBytes) / 1024d * 100));
            double kind = Math.abs(sizeInterval / 100);
            if (kind < 1024) {
                speed = kind + "KB/s";
            } else {
                kind = kind / 1024;
                if (kind < 10 * 1024) {
                    speed = Math.round(kind * 100) / 100D + "MB/s";
                }
            }
            // The stored sample is the byte delta since the window opened, which averageSpeed
            // treats as bytes per second.
            addSample((long) (current - lastBytes));
        }

        double show_speed = averageSpeed();
        show_speed = show_speed < 0 ? 0 : show_speed;
        // Labels come from the averaged bytes per second: 0 shows the uploading text, 512 gives
        // 512B/s, 2048 gives 2KB/s because integer division drops the fraction, and 3145728 gives
        // 3.0MB/s.
        if (show_speed == 0)
            speed = manager.getStringRes(R.string.transfer_uploading);
        else if (show_speed < 1024)
            speed = (int) (Math.round(show_speed * 100)) / 100 + "B/s";
        else if (show_speed < 1024 * 1024)
            speed = (int) (Math.round((show_speed / 1024) * 100)) / 100 + "KB/s";
        else
            speed = Math.round((show_speed / 1024 / 1024) * 100) / 100d + "MB/s";

        task.setPercent(progress);
        //进度变化达到0.1才更新
        if (progress - lastProgress >= 0.1f && lastProgress <= 1) {
            // The task is enqueued again only after progress grows by at least 0.1 since the last
            // enqueue, so a run from 0 to 1 triggers roughly ten updates.
            lastProgress = progress;
            task.enqueue();
        }

        listener.onEvent(6, task, progress + "", speed);
    }

    /**
     * 加入速度样本
     */
    void addSample(long add) {
        // Keeps a sliding window of the latest ten deltas and drops the oldest first.
        if (speedSamples.size() < sampleLimit) {
            speedSamples.addLast(add);
        } else {
            speedSamples.removeFirst();
            speedSamples.addLast(add);
        }
    }

    /**
     * 计算平均速度
     */
    double averageSpeed() {
        // A plain mean of the stored deltas, 0 when there are none; samples 1000 and 3000 give
        // 2000.
        int count = speedSamples.size();
        double speed = 0;
        if (count > 0) {
            long sums = 0;
            for (int i = 0; i < count; i++) sums += (speedSamples.get(i));
            speed = sums / (double) count;
        }
        return speed;
    }

    void clearSamples() {
        speedSamples.clear();
    }
}
