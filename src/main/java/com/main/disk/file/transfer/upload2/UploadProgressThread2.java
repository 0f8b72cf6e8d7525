/*
 * Polls the UploadManager every 250 ms for an upload's sent and total bytes. It writes the
 * fraction and a speed string onto the UploadFile and pushes the file through
 * TransferTaskStore.notifyProgress. stopTask ends the loop, sends one last update and removes the
 * upload from the manager. uploadId must be set before start, as UploadRunnable does.
 */
package com.main.disk.file.transfer.upload2;

import com.main.disk.file.transfer.download2.TransferTaskStore;
import com.common.log.Logger;
import com.oblefen.androidclient.domain.UploadFile;

public class UploadProgressThread2 extends Thread {
    public UploadFile task;
    final SingleTaskUploadTaskExecutor executor;
    int uploadId = 0;
    private boolean running = true;
    /**
     * True while a one-second speed sample is open; the first update after the sample closes opens
     * a new one.
     */
    private boolean sampling = false;


    public UploadProgressThread2(SingleTaskUploadTaskExecutor singleTaskUploadTaskExecutor) {
        executor = singleTaskUploadTaskExecutor;
        this.setPriority(Thread.NORM_PRIORITY - 1);
    }

    public void stopTask() {
        this.running = false;
        updateProgress(task);
        executor.uploader.removeTask(uploadId);
    }

    @Override
    public void run() {
        sampling = false;
        while (running) {
            try {
                sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (running) {
                updateProgress(task);
            } else {
                return;
            }
        }
    }

    private void updateProgress(UploadFile fu) {
        if (fu == null) {
            return;
        }
        long current = executor.uploader.getCurrentBytes(uploadId);
        long total = executor.uploader.getTotalBytes(uploadId);

        double progress = 0.0;

        if (total > 0) {
            // Progress is a fraction rounded to two places. For 512 of 2048 bytes:
            // 1.0f*512/2048*100 = 25.0, which rounds to 25, giving 25/100 = 0.25.
            progress = Math.round(1.0f * current / total * 100.0f) / 100.0;
        }

        if (!sampling) {
            sampling = true;
            executor.speedSampleStart = System.currentTimeMillis();
            executor.lastUploadedBytes = current;
            executor.nextSpeedUpdateTime = executor.speedSampleStart + 1000;
        }

        if (System.currentTimeMillis() >= executor.nextSpeedUpdateTime) {
            sampling = false;
            //每秒更新一次速度
            double speed = Math.round((current - executor.lastUploadedBytes) / 1.0d / 1024 * 100) / 100.0;
            if (speed < 1024) {
                executor.speedText = speed + "KB/s";
            } else {
                speed = speed / 1024;
                if (speed < 10240) {
                    executor.speedText = Math.round(speed * 100) / 100.0 + "MB/s";
                }
            }
        }

        task.setPercent(progress);
        // The upload list shows the speed text from the cloudId slot (UploadTransferAdapter).
        task.setCloudId(executor.speedText);
        Logger.debug("upload", "SingleTaskUploadTaskExecutor:progress..." + task);

        TransferTaskStore.notifyProgress(task, executor.cid);
    }

}
