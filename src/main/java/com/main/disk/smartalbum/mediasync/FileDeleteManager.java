/*
 * Deletes a batch of files in parallel on a five-thread pool and tells a listener when the batch
 * finishes. startDelete queues one FileDeleteThread per file. Each thread that succeeds calls
 * onFileDeleted, which counts completions under the manager's lock.
 */
package com.main.disk.smartalbum.mediasync;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDeleteManager {
    private int totalCount = 0;
    private  int  completedCount =0;

    private ExecutorService executor;
    FileDeleteListener listener;
    private List<RemoteFile> files = new ArrayList<>();

    public FileDeleteManager() {
        executor = Executors.newFixedThreadPool(5);
    }

    public void startDelete(List<RemoteFile>  list,int size) {
        files=list;
        // onAllDeleted fires only when the completion count equals this size argument, not the
        // list length. The count resets for each new batch.
        totalCount=size;
        completedCount=0;
        System.out.println("选中的长度1：="+files.size());
        for (RemoteFile path :files) {
            // The path handed to the thread is the file's getExtension() value.
            FileDeleteThread fileDeleteThread = new FileDeleteThread(this, path.getExtension());
            executor.execute(fileDeleteThread);
        }
    }

    public void onFileDeleted() {
        // Workers call this concurrently, so the increment and the equality check share one lock.
        synchronized (this) {
            completedCount++;
            if( null != listener&&totalCount==completedCount) {
                listener.onAllDeleted();
            }
            System.out.println("选中的长度：="+totalCount+"=="+"完成的长度=="+completedCount+"===="+listener);
        }
    }

    public void setListener(FileDeleteListener listener) {
        this.listener = listener;
    }
}
