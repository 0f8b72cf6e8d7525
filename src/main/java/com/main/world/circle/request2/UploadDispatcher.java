/*
 * Converts an UploadItem into an UploadFile and passes it to a SingleUploadTaskExecutor that
 * shares this object's callback. Each upload call runs the conversion and submission on a
 * short-lived background thread, so the duplicate check and queuing happen off the caller's
 * thread.
 */
package com.main.world.circle.request2;

import com.main.world.message.request.MessageRequest;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.oblefen.androidclient.g.a.ResultCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * upload 调度程序
 */
@Deprecated
public class UploadDispatcher extends MessageRequest {

    ResultCallback listener;
    SingleUploadTaskExecutor taskExecutor;

    public UploadDispatcher(ResultCallback listener) {
        this.listener = listener;
        this.taskExecutor = new SingleUploadTaskExecutor(listener);
    }

    public void upload(ResultCallback callback, final UploadItem uploadItem) {
        final UploadItem uploadItemTemp = uploadItem;
        // A new one-thread pool per call with a queue bound of 1024 and AbortPolicy. shutdown()
        // lets the single queued task finish before the thread exits.
        ExecutorService executorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), new ThreadPoolExecutor.AbortPolicy());
        executorService.execute(() -> uploadItem(uploadItemTemp));
        executorService.shutdown();
    }

    private void uploadItem(UploadItem uploadItem) {
        // Only aid, cid, file path, file name and the original flag carry over from the item.
        UploadFile uploadTask = new UploadFile(uploadItem.getAid(), uploadItem.getCid(), uploadItem.getFilePath(), uploadItem.getFileName());
        uploadTask.setOriginal(uploadItem.isOriginal());
        this.taskExecutor.submitUpload(uploadTask);
    }
}
