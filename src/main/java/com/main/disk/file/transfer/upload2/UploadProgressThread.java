/*
 * Polls the upload manager every 250 ms for one upload's byte counts and pushes percent and speed
 * onto its UploadFile through FileTransferManager. It keeps polling until stopTransfer clears the
 * running flag. The speed window state sits in fields of the owning executor.
 */
package com.main.disk.file.transfer.upload2;

import com.main.disk.file.transfer.download2.FileTransferManager;
import com.oblefen.androidclient.domain.UploadFile;

/**
 * 监控上传进度更新,
 */
public class UploadProgressThread extends Thread {

    public UploadFile task;
    final SingleFileUploadTaskExecutor uploader;
    int uploadId = 0;//无效ID
    private boolean running = true;//是否全在运行
    private boolean speedSampled = false;

    public UploadProgressThread(SingleFileUploadTaskExecutor uploader) {
        this.uploader = uploader;
        setPriority(Thread.NORM_PRIORITY - 1);
    }

    /**
     * Clears the flag so the loop exits after its current sleep. It then sends one final update
     * and removes the id from the upload manager.
     */
    public void stopTransfer() {
        running = false;
        updateProgress(task);
        uploader.uploadManager.removeTask(uploadId);
    }

    @Override
    public void run() {
        speedSampled = false;
        while (running) {
            try {
                sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked again after sleeping, so no update is sent after a stop.
            if (!running) {
                break;
            }
            updateProgress(task);
        }
    }

    private void updateProgress(UploadFile task) {
        if (task == null) {
            return;
        }

        long currentBytes = uploader.uploadManager.getCurrentBytes(uploadId);

        long totalBytes = uploader.uploadManager.getTotalBytes(uploadId);

        // A fraction rounded to two decimals: 1 of 3 bytes gives 33.33, rounded to 33, so 0.33. A
        // total of zero or less gives 0.
        double percent = totalBytes <= 0 ? 0 : Math.round(currentBytes * 1f / totalBytes * 100) / 100.0;

        // The first update of each window records its start time and byte count.
        if (!speedSampled) {
            speedSampled = true;
            uploader.startTime = System.currentTimeMillis();
            uploader.uploadedBytes = currentBytes;
            uploader.nextSpeedTime = uploader.startTime + 1000;
        }

        if (System.currentTimeMillis() >= uploader.nextSpeedTime) {
            speedSampled = false;
            // KB gained since the window start, to two decimals. For example, 2621440 bytes gives
            // 2560 KB, shown as "2.5MB/s". Values of 10240 MB or more leave the previous text in
            // place.
            double speed = Math.round((currentBytes - uploader.uploadedBytes) / 1.0 / 1024 * 100) / 100.0;
            if (speed < 1024) {
                uploader.speed = speed + "KB/s";
            } else if (speed / 1024 < 10240) {
                uploader.speed = Math.round(speed / 1024 * 100) / 100.0 + "MB/s";
            }
        }

        task.setPercent(percent);
        // The formatted speed text is carried in the task's cloud id field.
        task.setCloudId(uploader.speed);
        FileTransferManager.notifyProgress(task, uploader.userId);
    }

}
