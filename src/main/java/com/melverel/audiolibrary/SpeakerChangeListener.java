/*
 * Notified by InnerSensorListener when proximity changes call mode or resume state.
 */
package com.melverel.audiolibrary;

/**
 * sensor播放音频监听器
 */
public interface SpeakerChangeListener {

    void sensorSpeakedChange(boolean isCallMode, boolean isResume);
}
