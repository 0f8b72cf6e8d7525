/*
 * Turns proximity sensor events into speaker and earpiece switches on an AudioMediaControl by
 * reading its package-visible fields directly. Events act only while audio is active, meaning the
 * player reports playing or its position is above zero, and they are dropped while the focus
 * manager is in normal mode. When getScreenOffDisabled is true, a near or far event only turns the
 * screen off or on. A switch records turn_on_key or turn_off_key in keyFlags and notifies the
 * optional SensorSpeakedListener. A non-zero distance reading turns the screen on, reports a
 * change and clears both flags.
 */
package com.main.partner.message.audio;

import android.util.TimingLogger;

import com.common.log.Logger;
import com.melverel.audiolibrary.recorder.ProximityCallback;

class SensorSpeakerListener implements ProximityCallback {
    /**
     * Created again on each onNearChanged call; it is dumped only when that method runs to its
     * end, not on its early returns.
     */
    private TimingLogger timingLogger;
    final AudioMediaControl audioControl;


    SensorSpeakerListener(AudioMediaControl audioControl) {
        this.audioControl = audioControl;
    }


    @Override
    public boolean isActive() {
        // Same test as AudioMediaControl.isAudioActive but without the device check.
        return audioControl.recorderController.isPlaying2() || audioControl.getDuration() > 0;
    }

    @Override
    public void onNearChanged(boolean isNear) {
        timingLogger = new TimingLogger("onSensorChanged", ">>>");
        // Returns at once, without dumping timing, while the focus manager is in normal mode.
        if (audioControl.isHardwareReady())
            return;
        Logger.log("onSensorChanged", "InnerAudioSensorListener->changeSpeakerMode() call=" + isNear);

        if (isActive()) {
            boolean screenOff = audioControl.sensorManager.getScreenOffDisabled();
            // Near: if screen-off is disabled, only the screen goes off; otherwise, in normal
            // mode, the listener is told first, then turn_off_key is set, the screen goes off and
            // output moves off the speaker.
            if (isNear) {
                if (screenOff) {
                    audioControl.sensorManager.turnOffScreen();
                    return;
                } else {
                    timingLogger.addSplit("ready to change call");
                    // turn to local listening
                    if (audioControl.audioHelper.isNormalMode()) {

                        if (audioControl.sensorListener != null) {
                            audioControl.sensorListener.sensorSpeakedChange(true, false);
                            timingLogger.addSplit("mediaPlayerSensorListener.sensorSpeakedChange(false)");
                        }
                        audioControl.keyFlags.put("turn_off_key", true);

                        audioControl.sensorManager.turnOffScreen();
                        timingLogger.addSplit("audioSensorManagerHelpler.setScreenOff()");

                        // Passes isSpeaker false and ignoreRegisterFocus true through to
                        // AudioPlayer.playDelayed.
                        audioControl.updateSpeakerMode(false, false, true);
                        timingLogger.addSplit("updateSpeakerMode(false, false)");
                    }
                }
            } else {
                // Far: the near branch in reverse order, run only outside normal mode: speaker on,
                // flag set, screen on, then the listener.
                if (screenOff) {
                    audioControl.sensorManager.turnOnScreen();
                    return;
                } else {
                    timingLogger.addSplit("ready to change speaker");
                    // turn to speaker listening
                    if (!audioControl.audioHelper.isNormalMode()) {
                        audioControl.updateSpeakerMode(true, false, true);
                        timingLogger.addSplit("updateSpeakerMode(true, false)");

                        audioControl.keyFlags.put("turn_on_key", true);

                        audioControl.sensorManager.turnOnScreen();
                        timingLogger.addSplit("audioSensorManagerHelpler.setScreenOn()");

                        if (audioControl.sensorListener != null) {
                            audioControl.sensorListener.sensorSpeakedChange(true, true);
                            timingLogger.addSplit("mediaPlayerSensorListener.sensorSpeakedChange(true)");

                        }
                    }
                }

            }
        }
        timingLogger.dumpToLog();
    }


    @Override
    public void onDistanceChanged(float distance) {
        Logger.log("onSensorChanged", "reset(float value) ,valuel=" + distance);
        // Any non-zero distance counts here, and a reading of exactly 0.0 changes nothing.
        if (distance != 0.0f) {
            audioControl.sensorManager.turnOnScreen();
            if (audioControl.sensorListener != null) {
                // Reports isSpeaked false with ignoreRegisterFocus true, whereas onNearChanged
                // always passes true as isSpeaked.
                audioControl.sensorListener.sensorSpeakedChange(false, true);
            }
            audioControl.keyFlags.put("turn_on_key", false);
            audioControl.keyFlags.put("turn_off_key", false);
        }

    }
}
