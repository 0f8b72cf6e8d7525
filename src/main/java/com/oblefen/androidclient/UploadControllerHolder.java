/*
 * Holds the upload controller obtained from TransferManager's singleton, fetched once on
 * construction and fetched again on any get while it is still null. DiskApplication lazily creates
 * one holder and can replace it.
 */
package com.oblefen.androidclient;

import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.upload2.UploadController;

public class UploadControllerHolder {

    private UploadController uploadController;

    public UploadControllerHolder() {
        loadController();
    }

    private void loadController() {
        uploadController = TransferManager.getInstance().getTransferController();
    }

    public UploadController getUploadController() {
        if (uploadController == null) {
            loadController();
        }
        return uploadController;
    }
}
