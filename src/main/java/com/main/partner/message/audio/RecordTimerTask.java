/*
 * Counts ticks of the recording clock. Each tick while recording posts an amplitude report. Every
 * fifth tick sets timerElapsed back to 0, adds one to secondsElapsed and posts the new second
 * count.
 */
package com.main.partner.message.audio;

import java.util.TimerTask;

import com.common.log.Logger;

/**
 * 录音计时器
 */
class RecordTimerTask extends TimerTask {

    final AudioRecorder recorder;

    RecordTimerTask(AudioRecorder audioRecorder) {

        recorder = audioRecorder;
    }

    @Override
    public void run() {

        if (recorder.recording) {//录音中
            ++recorder.timerElapsed;
            Logger.debug(recorder.tag,"Recording RecordTimerTask  200ms 循环,timerElapsed="+recorder.timerElapsed);
            // Example: ticks 1 to 4 only report amplitude; tick 5 resets the counter and posts
            // second 1.
            if (recorder.timerElapsed == 5) {//每5次计时为1秒
                recorder.timerElapsed = 0;
                ++recorder.secondsElapsed;
                Logger.debug(recorder.tag,"Recording RecordTimerTask  1000ms 循环,recorderSecondsElapsed="+recorder.secondsElapsed+"(s)");
                recorder.postTask(() -> this.notifySeconds());
            }
            recorder.postTask(() -> this.notifyAmplitude());
        }
    }

    private void notifySeconds() {

        // recording is checked again when the posted task runs, so reports queued just before
        // recording stopped are dropped.
        if (recorder.recording) {
            recorder.callback.onStatusChanged(recorder.secondsElapsed);
        }
    }

    private void notifyAmplitude() {

        if (recorder.recording) {//录音中
            recorder.callback.onRecordStarted(recorder.getAmplitude());
        }
    }
}
