/*
 * Wraps a recorder and a player that share one AudioFocusManager, plus a proximity sensor
 * controller, behind one set of calls. Recording goes to a file named by the current time under
 * voiceDirectory, and any playback is stopped before it starts. Playback accepts a local file or
 * an HTTP URL and resets the recorder side first. The sensor controller reports through
 * SensorSpeakerListener, which reads this class's package-visible fields to switch between
 * earpiece and speaker. release tears down the sensor, recorder and player, then notifies the
 * application.
 */
package com.main.partner.message.audio;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.DiskApplication;
import com.melverel.audiolibrary.recorder.AudioFocusManager;
import com.melverel.audiolibrary.recorder.ProximitySensorController;

import java.io.File;
import java.util.HashMap;

public class AudioMediaControl {
    /**
     * Holds the AudioPlayer; SensorSpeakerListener in the same package reads it directly.
     */
    AudioPlayer recorderController;
    ProximitySensorController sensorManager;
    AudioFocusManager audioHelper;
    /**
     * Holds the AudioRecorder, which also receives the speakerphone, stop and pause calls below.
     */
    private AudioRecorder playerController;
    private Context context;
    private HashMap<String,String> tags;
    private HashMap<String,String>secondaryTags;
    /**
     * Holds the "turn_on_key" and "turn_off_key" flags, which SensorSpeakerListener writes when it
     * switches output or when the distance resets.
     */
    HashMap<String, Boolean> keyFlags;

    /**
     * Computed once when the class loads; each recording is named by System.currentTimeMillis()
     * under this folder, so two recordings started in the same millisecond get the same path.
     */
    public static final String voiceDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "voice" + File.separator;
    SensorSpeakedListener sensorListener;

    /**
     * Both audio parts get the same callback and the same AudioFocusManager; the sensor listener
     * gets this object so it can reach the fields above.
     */
    public AudioMediaControl(Context context, PlaybackCallback callback) {
        this.context = context;
        audioHelper = new AudioFocusManager(this.context);
        playerController = new AudioRecorder(context,callback, audioHelper);
        recorderController = new AudioPlayer(context, callback, audioHelper);
        sensorManager = new ProximitySensorController(context, new SensorSpeakerListener(this));
        tags = new HashMap<>();
        secondaryTags = new HashMap<>();
        keyFlags = new HashMap<>();
    }

    public void startRecording() {
        String path = AudioMediaControl.voiceDirectory + System.currentTimeMillis();
        beginRecording(path);
    }

    /**
     * An empty path does nothing; otherwise playback is stopped before recording begins on the
     * AudioRecorder.
     */
    private void beginRecording(String recordingFilePath) {
        if(!TextUtils.isEmpty(recordingFilePath)) {
            recorderController.stop();
            playerController.startRecording(recordingFilePath);
        }
    }

    /**
     * Same as the two-argument form with autoSetUserSelectMode true.
     */
    public void setSpeakerphone(boolean useSpeakerphone) {
        playerController.setSpeakerphone(useSpeakerphone, true);
    }

    public void setSpeakerphone(boolean useSpeakerphone, boolean autoSetUserSelectMode) {
        playerController.setSpeakerphone(useSpeakerphone, autoSetUserSelectMode);
    }

    public void stopPlayback() {
        playerController.stopPlayback();
    }

    public void pausePlayback() {
        playerController.pausePlayback();
    }

    public boolean isPlayerActive() {
        return playerController != null && playerController.isActive();
    }

    /**
     * Chains to the four-argument form with ignoreRegisterFocus true and isCallSpeaker false; only
     * this entry point is synchronized.
     */
    public synchronized void playFile(String filePath, boolean isSameSource) {
        playFile(filePath, isSameSource, true);
    }

    public void playFile(String filePath, boolean isSameSource, boolean ignoreRegisterFocus) {
        playFile(filePath, isSameSource, ignoreRegisterFocus, false);
    }

    public void playFile(String filePath, boolean isSameSource, boolean ignoreRegisterFocus, boolean isCallSpeaker) {
        // Plays only a non-empty path that exists on disk or passes ApiUrls.isHttpUrl, after
        // resetting the recorder side; any other path is only logged.
        if (!TextUtils.isEmpty(filePath) && (new File(filePath).exists() || ApiUrls.isHttpUrl(filePath))) {
            playerController.resetPlayer();
            recorderController.playFile(filePath, ignoreRegisterFocus, isSameSource, isCallSpeaker);
        }
        else
            Logger.log("AbstractAudioMediaControl", "executePlayback() filePath为空或者网络地址");
    }

    public void stopRecording() {
        recorderController.stopPlayback(false);
    }

    /**
     * Reports the AudioPlayer's isPlaying2 state, while getDuration below returns its current
     * position.
     */
    public boolean isRecording() {
        return recorderController.isPlaying2();
    }

    public int getDuration() {
        return recorderController.getPosition();
    }

    public void startSensorListening() {
        if (sensorManager != null) {
            sensorManager.register();
        }
    }

    public void stopSensorListening() {
        if (sensorManager != null) {
            sensorManager.unregister();
        }
    }

    /**
     * SensorSpeakerListener reads this flag back through getScreenOffDisabled; when it is true, a
     * near or far event only turns the screen off or on.
     */
    public void setSensorEnabled(boolean isEnabled) {
        sensorManager.setScreenOffDisabled(isEnabled);
    }

    /**
     * Forwards to playDelayed; SensorSpeakerListener calls it with isSpeaker false when the phone
     * comes near and true when it moves away.
     */
    public void updateSpeakerMode(boolean isSpeaker,boolean isTurnStream, boolean ignoreRegisterFocus) {
        recorderController.playDelayed(isSpeaker,isTurnStream, ignoreRegisterFocus);
    }

    public void setSensorSpeakedListener(SensorSpeakedListener listener) {
        this.sensorListener = listener;
    }

    /**
     * When this is true, SensorSpeakerListener ignores near and far changes.
     */
    public boolean isHardwareReady() {
        return audioHelper.isNormalMode();
    }

    /**
     * True only on devices that AudioFileUtils.isSamsungOrHuawei accepts, while the player reports
     * playing and its position is above zero.
     */
    public boolean isAudioActive() {
        return AudioFileUtils.isSamsungOrHuawei() && isRecording() && getDuration() > 0;
    }

    /**
     * Releases the sensor, recorder and player in that order, then tells the application instance
     * that audio was released.
     */
    public void release() {
        sensorManager.release();
        playerController.release();
        recorderController.release();
        DiskApplication.getInstance().onAudioReleased();
    }
}
