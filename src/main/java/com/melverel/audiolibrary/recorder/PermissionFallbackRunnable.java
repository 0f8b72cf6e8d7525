/*
 * Posted by RecordingFileCheckRunnable when no recorded bytes appeared. It stops without finishing
 * or beeping, reports error 111 when a listener exists and offers the settings dialog.
 */
package com.melverel.audiolibrary.recorder;

class PermissionFallbackRunnable implements Runnable {
    final RecordingFileCheckRunnable check;

    PermissionFallbackRunnable(RecordingFileCheckRunnable check) {
        this.check = check;
    }

    @Override
    public void run() {
        this.check.control.stop(false, false);
        if (this.check.control.listener != null) {
            this.check.control.listener.onError(AudioOperation.RECORD, this.check.control.recordPath, 111);
        }

        this.check.control.showPermissionDialog(this.check.control.context);
    }
}
