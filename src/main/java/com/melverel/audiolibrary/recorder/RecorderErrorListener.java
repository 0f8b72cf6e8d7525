/*
 * Installed on the MediaRecorder by setupRecorder. On a recorder error it logs the what and extra
 * codes through the control's name helpers, then passes what on as the error code with the current
 * recordPath.
 */
package com.melverel.audiolibrary.recorder;

import android.media.MediaRecorder;
import android.util.Log;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final MediaRecorderControl control;

    RecorderErrorListener(MediaRecorderControl control) {
        this.control = control;
    }

    @Override
    public void onError(MediaRecorder recorder, int what, int extra) {
        Log.e("AbstractAudioControl", String.format("RecorderErrorListener onError() what : %s, extra : %s", this.control.recorderErrorName(what), this.control.unknownErrorName(extra)));
        this.control.listener.onError(AudioOperation.RECORD, this.control.recordPath, what);
    }
}
