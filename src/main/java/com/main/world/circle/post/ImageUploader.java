/*
 * Uploads a list of images one after another and reports progress, joined results or a failure to
 * an UploadListener. upload takes the next file through nextFile and submits it to a
 * SingleUploadTaskExecutor; each completion event records that file and calls upload again until
 * the list runs out, so index is the only cursor. Listener calls made from events go through a
 * Handler created in the constructor. A failure resets index and both builders, so the next upload
 * call starts over from the first file.
 */
package com.main.world.circle.post;

import android.content.Context;
import android.os.Handler;

import com.main.common.utils.AppUtils;
import com.main.common.utils.ImageUtils4;
import com.main.world.circle.request2.SingleUploadTaskExecutor;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.List;

/**
 * 图片上传
 */

public class ImageUploader {
    Context context;
    List<UploadFile> files;
    SingleUploadTaskExecutor taskExecutor;
    /**
     * Position of the next file to submit; nextFile advances it and the error event resets it to
     * 0.
     */
    int index = 0;
    private Handler handler;
    private UploadListener listener;
    /**
     * Pick codes, each followed by a comma, so files p1 and p2 give p1,p2, with the trailing comma
     * kept.
     */
    StringBuilder fileIds = new StringBuilder();
    /**
     * One sha1|format|WxH entry per file, comma-terminated like fileIds.
     */
    StringBuilder fileInfo = new StringBuilder();

    public ImageUploader(Context dtContext, List<UploadFile> uploadFiles) {
        this.context = dtContext;
        this.files = uploadFiles;
        // new Handler() binds to the constructing thread's Looper, so this must be built on a
        // thread that has one, and listener calls run there.
        this.handler = new Handler();
    }

    public void setListener(UploadListener uploadListener) {
        listener = uploadListener;
    }

    public void upload() {

        // A null or empty list returns with no listener call at all.
        if (files == null || files.size() == 0) {
            return;
        }
        // Made once and reused, so the events for every file come back to onTaskEvent.
        if (taskExecutor == null) {
            taskExecutor = new SingleUploadTaskExecutor(
                    (event, params) -> onTaskEvent(event, params)
            );
        }
        UploadFile file = nextFile();
        // Reached when upload is called after the list is used up; here the listener is called
        // directly, not through handler.
        if (file == null) {
            if (listener != null)
                listener.onUploadFinished(fileIds.toString(), fileInfo.toString());
            return;
        }
        taskExecutor.submitUpload(file);
    }

    private void onTaskEvent(int event, Object[] params) {
        switch (event) {
            case 7:
                UploadFile uploadFile = (UploadFile) params[0];
                fileIds.append(uploadFile.getPickCode()).append(",");
                int[] size = ImageUtils4.getImageSize(uploadFile.getPath());
                String format = AppUtils.isGifFile(new File(uploadFile.getPath())) ? "3" : "1";// GIF 为 3，其它为 1
                // A 640x480 non-GIF file with sha1 s appends s|1|640x480, to fileInfo.
                fileInfo.append(uploadFile.getSha1()).append("|").append(format).append("|").append(size[0]).append("x").append(size[1]).append(",");
                // index already points past the file just finished, so reaching the size means
                // every file is done.
                if (index >= files.size()) {
                    handler.post(() -> notifyFinished());
                } else {
                    upload();
                }
                break;

            case 12:
                UploadFile uploadFileErr = (UploadFile) params[0];
                handler.post(() -> notifyError(uploadFileErr));
                // Resetting lets the next upload call start from the first file with empty
                // results.
                index = 0;
                fileIds.setLength(0);
                fileInfo.setLength(0);
                break;
        }
    }


    private void notifyFinished() {
        if (listener != null)
            listener.onUploadFinished(fileIds.toString(), fileInfo.toString());
    }

    private void notifyError(UploadFile uploadFileErr) {
        if (listener != null)
            listener.onUploadError(uploadFileErr);
    }

    private UploadFile nextFile() {
        if (index >= files.size()) {
            return null;
        }
        if (listener != null) {
            // Being posted, it reads index after nextFile has advanced it, so the first file is
            // reported as 1 of total.
            handler.post(() -> notifyUploading());
        }
        return files.get(index++);
    }

    private void notifyUploading() {
        listener.onUploading(index, files.size());
    }

}
