/*
 * Runs on its own thread below API 23 to detect a recording that writes nothing, treating that as
 * a missing record permission.
 */
package com.melverel.audiolibrary.recorder;

import android.util.Log;

import java.io.File;

class RecordingFileCheckRunnable implements Runnable {
    final MediaRecorderControl control;

    RecordingFileCheckRunnable(MediaRecorderControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        File recordFile = new File(this.control.recordPath);
        int totalSize = 0;

        // Four checks 200 ms apart, about 800 ms in all. Lengths are summed but only compared with
        // zero: lengths 0, 0, 6, 6 give 12 and pass, while a file that never grows or never exists
        // gives 0.
        for (int attempt = 0; attempt < 4; attempt++) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (recordFile.exists()) {
                totalSize = (int) (totalSize + recordFile.length());
                Log.i("AbstractAudioControl", String.format("checkPermisionBlow23() flag: %s, filesize = %s)", "" + totalSize, "" + recordFile.length()));
            }
        }

        // Nothing written after the checks: treat it as a missing record permission
        if (totalSize == 0) {
            PermissionFallbackRunnable fallback = new PermissionFallbackRunnable(this);
            this.control.post(fallback);
        }

    }
}
