/*
 * Runs on the Timer thread that startTimer schedules every 200 ms. While recording it counts ticks
 * and hands level and per-second progress work to the control through post.
 */
package com.melverel.audiolibrary.recorder;

import java.util.TimerTask;

class AmplitudeTimerTask extends TimerTask {
    final MediaRecorderControl control;

    AmplitudeTimerTask(MediaRecorderControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        if (this.control.isRecording) {
            ++this.control.tickCount;
            // Five 200 ms ticks make one second: the fifth tick resets the count, bumps
            // elapsedSeconds and posts the time-limit check.
            if (this.control.tickCount == 5) {
                this.control.tickCount = 0;
                ++this.control.elapsedSeconds;
                Runnable timeLimit = new TimeLimitRunnable(this);
                this.control.post(timeLimit);
            }

            this.control.post(new AmplitudeUpdateRunnable(this));
        }

    }
}
