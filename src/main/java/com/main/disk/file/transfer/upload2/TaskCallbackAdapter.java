/*
 * Forwards every TransferCallback event and its arguments unchanged to
 * UploadController.onUploadEvent.
 */
package com.main.disk.file.transfer.upload2;

class TaskCallbackAdapter implements TransferCallback {
    final UploadController owner;
    TaskCallbackAdapter(UploadController uploadController) {
        owner = uploadController;
    }

    @Override
    public void onEvent(Object... args) {
        owner.onUploadEvent(args);
    }
}
