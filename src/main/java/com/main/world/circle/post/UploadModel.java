/*
 * Starts uploads through an UploadDispatcher and routes their events, via UploadModelListener, to
 * a Handler the caller supplies. The queue, the uploading flag and the uploaded list are read by
 * that listener, which either reports one finished file or works through pendingQueue before
 * sending the whole list.
 */
package com.main.world.circle.post;

import android.os.Handler;

import com.main.world.circle.request2.UploadDispatcher;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 上传文件
 */

public class UploadModel {
    ConcurrentLinkedQueue<UploadItem> pendingQueue = new ConcurrentLinkedQueue<UploadItem>();
    boolean uploading = false;
    Handler handler;
    ArrayList<UploadFile> uploadedFiles = new ArrayList<UploadFile>();

    ResultCallback callback;
    UploadDispatcher uploader;

    public UploadModel() {
        this.callback = new UploadModelListener(this);
        this.uploader = new UploadDispatcher(callback);
    }

    public void upload(Handler handler, UploadItem item) {
        // Clearing uploading makes the listener report this item's completion alone; handler is
        // stored before the upload starts so the first event has somewhere to go.
        this.uploading = false;
        this.handler = handler;
        uploader.upload(callback, item);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


}
