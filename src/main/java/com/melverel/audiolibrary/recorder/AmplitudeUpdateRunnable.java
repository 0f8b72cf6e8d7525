/*
 * Posted on every timer tick, it reports the control's current dB level to the listener. It checks
 * isRecording again because recording may stop between posting and running.
 */
package com.melverel.audiolibrary.recorder;

class AmplitudeUpdateRunnable implements Runnable {
    final AmplitudeTimerTask task;

    AmplitudeUpdateRunnable(AmplitudeTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.control.isRecording) {
            this.task.control.listener.onLevel(AudioOperation.RECORD, this.task.control.getVolumeDb());
        }

    }
}
