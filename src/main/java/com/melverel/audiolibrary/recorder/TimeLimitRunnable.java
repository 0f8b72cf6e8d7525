/*
 * Posted once per recorded second; reports progress up to 115 seconds and ends the recording after
 * that.
 */
package com.melverel.audiolibrary.recorder;

class TimeLimitRunnable implements Runnable {
    final AmplitudeTimerTask task;

    TimeLimitRunnable(AmplitudeTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!this.task.control.isRecording) {
            return;
        }
        if (this.task.control.elapsedSeconds <= 115) {
            // Example: 23 s gives 23000 ms and progress 23 / 115 = 0.2.
            this.task.control.listener.onProgress(AudioOperation.RECORD, this.task.control.elapsedSeconds * 1000, this.task.control.formatTime(this.task.control.elapsedSeconds * 1000), (float) this.task.control.elapsedSeconds / 115.0f);
        } else {
            // At 116 s the count is clamped to 115, so the finishing stop reports 115000 ms, plays
            // the end beep and then resets the count.
            this.task.control.elapsedSeconds = Math.min(this.task.control.elapsedSeconds, 115);
            this.task.control.stop(true, true);
        }
    }
}
