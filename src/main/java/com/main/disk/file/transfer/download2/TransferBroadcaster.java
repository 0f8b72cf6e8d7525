package com.main.disk.file.transfer.download2;

import android.content.Context;

import com.main.disk.file.transfer.manager.TransferNotifier;
import com.main.disk.file.transfer.upload2.UploadController;
import com.oblefen.androidclient.domain.UploadFile;

import java.util.List;

/**
 * Hands new upload tasks and connection changes to the transfer manager, then asks the listeners
 * to refresh their counts.
 */
public final class TransferBroadcaster {

    private TransferBroadcaster() {
    }

    public static void addUploadTask(Context context, UploadFile file) {
        if (file == null) {
            return;
        }
        // the task joins the controller's list first: one queued behind a running task starts from there
        file.enqueue();
        TransferManager.getInstance().getTransferController().enqueueUpload(file);
        TransferNotifier.requestRefreshCount();
    }

    public static void addUploadTasks(Context context, List<UploadFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        UploadController controller = TransferManager.getInstance().getTransferController();
        for (UploadFile file : files) {
            file.enqueue();
            controller.enqueueUpload(file);
        }
        TransferNotifier.requestRefreshCount();
    }

    /**
     * A lost connection holds the head tasks back; a regained one restarts the queues.
     * networkType is -1 when there is no connection.
     */
    public static void sendConnectionState(Context context, boolean hasNetwork, int networkType) {
        TransferManager manager = TransferManager.getInstance();
        if (hasNetwork) {
            manager.resumeTransfer();
        } else {
            manager.pauseTransfer(false);
        }
        TransferNotifier.requestRefreshCount();
    }
}
