/*
 * Logs a MediaRecorder error with labelled codes and posts it through the recorder's handler to
 * the callback's onRecorderError.
 */
package com.main.partner.message.audio;

import android.media.MediaRecorder;

import com.common.log.Logger;

/**
 * 录音出错
 */
class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    final AudioRecorder recorder;

    RecorderErrorListener(AudioRecorder audioRecorder) {

        recorder = audioRecorder;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

        Logger.e(recorder.tag, String.format("RecorderErrorListener onError() what : %s, extra : %s", recorder.describeRecorderError(what), recorder.formatErrorCode(extra)));

        recorder.postTask(() -> this.notifyError(what, extra));
    }

    private void notifyError(int what, int extra) {

        // Passes the recorder's own mediaRecorder field, read when the task runs, not the mr that
        // onError received.
        recorder.callback.onRecorderError(recorder.mediaRecorder, what, extra);
    }
}
