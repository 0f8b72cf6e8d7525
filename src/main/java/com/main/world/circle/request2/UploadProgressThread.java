/*
 * Polls UploadManager every 250 ms for the bytes sent on prepareUid and reports the fraction to
 * listener with result code 6 until stopReporting is called. SingleUploadTaskExecutor sets
 * listener, uploadTask and prepareUid before start().
 */
package com.main.world.circle.request2;

import com.common.log.Logger;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.g.a.ResultCallback;

/**
 * 定时报告上传进度
 *
 */
public class UploadProgressThread extends Thread {

    ResultCallback listener;
    private boolean running = true; //控制进度报告

    UploadFile uploadTask;
    int prepareUid = 0;
    final SingleUploadTaskExecutor owner;

    public UploadProgressThread(SingleUploadTaskExecutor owner) {
        this.owner = owner;
        // One step below normal priority, so polling yields to the upload itself.
        super.setPriority(NORM_PRIORITY - 1);
    }


    public void stopReporting() {
        running = false;
        // This final report runs on the calling thread before the task is removed, while its byte
        // counts can still be read.
        reportProgress(uploadTask);   //最后一次要报告进度
        owner.transferManager.removeTask(prepareUid);
    }


    @Override
    public void run() {
        while (running) {
            try {
                sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked again after sleeping, so no report is sent after stopReporting.
            if (!running) {
                break;
            }
            reportProgress(uploadTask);
        }

    }

    private void reportProgress(UploadFile uploadTask) {
        long mCurrentBytes = owner.transferManager.getCurrentBytes(prepareUid);
        long mTotalBytes = owner.transferManager.getTotalBytes(prepareUid);
        double percent = 0;
        if (mTotalBytes > 0) {
            // The fraction is rounded to two decimals. For example, 1,536 of 4,096 bytes gives
            // 37.5, which Math.round makes 38, so the percent is 0.38. A total of 0 or less leaves
            // 0.
            percent = 1.0d * Math.round(1.0f * mCurrentBytes / mTotalBytes * 100) / 100;
        }
        this.uploadTask.setPercent(percent);
        // Code 6 carries the path, the percent as a string and the file id.
        listener.dispalyResult(6, uploadTask.getPath(), percent + "", uploadTask.getFileId());
        Logger.debug("upload", "SignleUploadTaskExecutor:FILE_UPLOAD_PROGRESS==" + uploadTask.getPath() + "==" + percent);
    }
}
