/*
 * Reacts to proximity events by reading and driving AudioControl's package-visible fields: near
 * and far readings switch the player through updateState and turn the screen off or on, and each
 * switch is reported to the speaker listener. isActive limits all this to play mode with
 * autoResume set and playback running or progress present.
 */
package com.melverel.audiolibrary;

import android.util.Log;
import android.util.TimingLogger;

import com.melverel.audiolibrary.recorder.AudioOperation;
import com.melverel.audiolibrary.recorder.ProximityCallback;

/**
 * Handles the proximity sensor callbacks and switches between call and speaker mode while playing.
 */
class InnerSensorListener implements ProximityCallback {

    private TimingLogger timingLogger;
    final AudioControl owner;

    InnerSensorListener(AudioControl owner) {
        this.owner = owner;
    }

    /**
     * Example: paused in play mode with progress 1500 and autoResume true is still active; once
     * playAction's stop sets autoResume false it is not.
     */
    @Override
    public boolean isActive() {
        return owner.autoResume &&  owner.audioMode == AudioOperation.PLAY && (owner.isPlaying3() || owner.getDuration() > 0);
    }

    /**
     * switches the speaker mode to call or not (loudspeaker equivalent).
     *
     * @param call true for call, otherwise speaker mode.
     */
    @Override
    public void onNearChanged(boolean call) {
        // A fresh logger per event; TimingLogger only writes when its tag is loggable at VERBOSE.
        timingLogger = new TimingLogger("onSensorChanged", ">>>");
        //没有插上耳机才生效
        if (owner.isCalling()) {
            return;
        }

        Log.i("onSensorChanged", "InnerAudioSensorListener->changeSpeakerMode() call=" + call);
        //播发的时候才需要监听
        if (isActive()) {
            // Despite the name, this holds the screen-off-disabled setting from setSensorEnabled;
            // when true only the screen is toggled and the method returns before dumpToLog.
            boolean isScreenOff = owner.sensorHelper.getScreenOffDisabled();
            if (call) {
                if (isScreenOff) {
                    owner.sensorHelper.turnOffScreen();
                    return;
                } else {
                    timingLogger.addSplit("ready to change call");
                    // Checking the audio mode first makes repeated near readings no-ops once the
                    // switch has happened; the far branch mirrors this with the steps in reverse
                    // order.
                    if (owner.audioSession.isNormalMode()) {
                        if (owner.speakerListener != null) {
                            owner.speakerListener.sensorSpeakedChange(true, false);
                            timingLogger.addSplit("sensorListener.sensorSpeakedChange(false)");
                        }

                        owner.sensorHelper.turnOffScreen();
                        timingLogger.addSplit("audioSensorManagerHelpler.setScreenOff()");

                        owner.updateState(false, false, true);
                        timingLogger.addSplit("updateSpeakerMode(false, false)");
                    }
                }
            } else {
                if (isScreenOff) {
                    owner.sensorHelper.turnOnScreen();
                    return;
                } else {
                    timingLogger.addSplit("ready to change speaker");
                    if (!owner.audioSession.isNormalMode()) {
                        owner.updateState(true, false, true);
                        timingLogger.addSplit("updateSpeakerMode(true, false)");

                        owner.sensorHelper.turnOnScreen();
                        timingLogger.addSplit("audioSensorManagerHelpler.setScreenOn()");

                        if (owner.speakerListener != null) {
                            owner.speakerListener.sensorSpeakedChange(true, true);
                            timingLogger.addSplit("sensorListener.sensorSpeakedChange(true)");
                        }
                    }

                }
            }
        }
        timingLogger.dumpToLog();
    }

    /**
     * 距离不为0时点亮屏幕并通知监听器
     *
     * @param value 距离
     */
    @Override
    public void onDistanceChanged(float value) {
        Log.i("onSensorChanged", "reset(float value) ,valuel=" + value);
        // A reading of exactly 0 does nothing; any other value turns the screen on and reports
        // (false, true), without checking isActive or the headset.
        if (value != 0) {
            owner.sensorHelper.turnOnScreen();
            if (owner.speakerListener != null) {
                owner.speakerListener.sensorSpeakedChange(false, true);
            }
        }
    }
}
