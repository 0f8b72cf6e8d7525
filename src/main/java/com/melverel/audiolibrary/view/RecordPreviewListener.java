/*
 * Translates audio-engine callbacks into updates on a RecordAndPreviewView, reading and writing
 * its previewMode, recordDurationMs and recordPath fields directly. Recording events drive the
 * time tip, the voice line and end-of-recording handling. Events for any other operation restore
 * the display of the recorded duration after playback.
 */
package com.melverel.audiolibrary.view;

import android.text.TextUtils;

import com.melverel.audiolibrary.recorder.AudioControlListener;
import com.melverel.audiolibrary.recorder.AudioOperation;
import com.melverel.audiolibrary.util.AudioFileUtil;

/**
 * 语音预览监听器
 */
class RecordPreviewListener implements AudioControlListener {
    final RecordAndPreviewView view;

    RecordPreviewListener(RecordAndPreviewView view) {
        this.view = view;
    }

    @Override
    public void onPathChanged(AudioOperation op, String path) {
        if (AudioOperation.RECORD == op) {
            if (!view.previewMode) {
                view.showSensorTip(false, 2);
                view.resetVoiceLine();
                // Shows a zero time only before any duration has been recorded.
                if (view.recordDurationMs == 0) {
                    view.showTimeTip("00:00");
                }
            }
        } else {
            view.resetVoiceLine();
            view.showTimeTip("00:00");
        }
    }

    @Override
    public void onProgress(AudioOperation op, int percent, String path, float fProgress) {
        view.showTimeTip(path);
    }

    @Override
    public void onLevel(AudioOperation op, double fLevelDb) {
        // The cast binds before the multiply, so 7.9 dB becomes 7 and then 14.
        view.setVolumeLevel((int) fLevelDb * 2);
    }

    @Override
    public void onStop2(AudioOperation op, boolean ended, String path, int offset) {
        if (AudioOperation.RECORD == op) {
            view.recordPath = TextUtils.isEmpty(path) ? "" : path;
            view.recordDurationMs = offset;

            // An empty or zero-length recording resets the view and skips both finish paths.
            if (offset <= 0) {
                view.resetRecord();
                return;
            }

            if (!view.previewMode) {
                view.showSensorTip(true, 2);
                view.resetVoiceLine();
                view.recordPopView.dismiss();
                if (ended) {
                    view.finishRecord(false, false);
                }
            } else {
                // In preview mode the recording is finished as a preview, with the second flag set
                // when it stopped before ending; preview mode is then cleared.
                view.finishRecord(true, !ended);
                view.previewMode = false;
            }
        } else {
            view.showSensorTip(true, 2);
            view.resetVoiceLine();
            view.showTimeTip(AudioFileUtil.formatDate("", view.recordDurationMs));
        }
    }

    @Override
    public void onError(AudioOperation op, String path, int errTag) {
        view.resetRecord();
    }
}
