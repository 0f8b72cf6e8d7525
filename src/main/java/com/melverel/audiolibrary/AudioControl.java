/*
 * Fronts a recorder and a player behind one AudioControl interface: switchMode picks which becomes
 * activeControl, and play, pause, stop, isPlaying3 and release forward to it, doing nothing (play
 * only logs) until switchMode has run. Both controllers are created lazily and share one
 * ListenerBroadcaster and one AudioFocusManager, so per-ID callbacks and focus state are common to
 * both. Package-visible fields such as audioMode, autoResume, sensorHelper, audioSession and
 * speakerListener are read directly by InnerSensorListener, which the proximity controller calls
 * back while playing. Listeners keyed by a recording ID are enabled before a play and disabled
 * after a stop.
 */
package com.melverel.audiolibrary;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.melverel.audiolibrary.loader.AudioResult;
import com.melverel.audiolibrary.recorder.AudioControlListener;
import com.melverel.audiolibrary.recorder.AudioFocusManager;
import com.melverel.audiolibrary.recorder.AudioOperation;
import com.melverel.audiolibrary.recorder.AudioPlayer;
import com.melverel.audiolibrary.recorder.ListenerBroadcaster;
import com.melverel.audiolibrary.recorder.MediaRecorderControl;
import com.melverel.audiolibrary.recorder.ProximitySensorController;
import com.melverel.audiolibrary.util.AudioFileUtil;

import java.io.File;

/**
 * 音频控制类
 */
public class AudioControl implements com.melverel.audiolibrary.recorder.AudioControl {

    /**
     * Computed once when the class loads: the external storage root plus a voice folder, ending in
     * a separator; being public, static and not final, callers may reassign it before
     * playVoiceFile reads it.
     */
    public static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "voice" + File.separator;

    /**
     * Null until switchMode runs and again after release2; every forwarding method checks it
     * first.
     */
    private com.melverel.audiolibrary.recorder.AudioControl activeControl;//当前操作类
    private AudioPlayer playControl;//播放类
    private MediaRecorderControl recordControl;//录音类
    SpeakerChangeListener speakerListener;//音频切换监听器
    private Context context;//上下文
    ProximitySensorController sensorHelper;//距离传感器管理类
    /**
     * Gates InnerSensorListener.isActive: play sets it true, playAction's stop branch sets it
     * false, setCallMode sets it to !isEarPhone.
     */
    boolean autoResume = true;//记录停止前的暂停状态

    private ListenerBroadcaster audioStore;// 记录录音唯一ID和其回调接口映射,统一分发唯一ID对应的回调接口

    /**
     * Starts null, so the first switchMode call with a non-null mode always gets past the
     * same-mode check.
     */
    AudioOperation audioMode;//语音操作类型

    AudioFocusManager audioSession;//音频焦点管理类

    /**
     * Builds only the focus manager, broadcaster and sensor controller; recorder and player wait
     * for switchMode, and the sensor listener gets this instance back to read its fields.
     */
    public AudioControl(Context context, AudioControlListener stopListener) {
        this.context = context;
        audioSession = new AudioFocusManager(context);
        audioStore = new ListenerBroadcaster(stopListener);
        sensorHelper = new ProximitySensorController(context, new InnerSensorListener(this));
    }

    /**
     * Returns at once for an unchanged mode, so repeated calls never stop or pause anything; any
     * value other than RECORD selects the player, and each controller is built on first need and
     * then reused.
     */
    public AudioControl switchMode(AudioOperation audioAction) {
        if (audioAction == this.audioMode) {
            return this;
        }
        this.audioMode = audioAction;
        // 根据类型切换不同控制器
        if (AudioOperation.RECORD == audioAction) {
            if (recordControl == null) {
                recordControl = new MediaRecorderControl(context, audioStore, audioSession);
            }
            this.activeControl = recordControl;

            // Entering record mode ends running playback, while entering play mode below only
            // pauses a running recorder.
            if (playControl != null && playControl.isPlaying3()) {
                playControl.stop(false, false);
            }

        } else {
            if (playControl == null) {
                playControl = new AudioPlayer(context, audioStore, audioSession);
            }
            this.activeControl = playControl;
            if (recordControl != null && recordControl.isPlaying3()) {
                recordControl.pause();
            }
        }
        return this;
    }

    /**
     * Plays the source; the callbacks also go to the listener registered under audioSid.
     */
    public void play(AudioSource source, String audioSid) {
        // The ID's listener is enabled in the broadcaster before playback starts, and no
        // AudioResult is passed.
        removeRecordFile(audioSid);
        play(source, (AudioResult) null);
    }

    /**
     * A running controller is stopped first. In play mode a non-seekable source first gets
     * progress restore switched on through resumePlay, and the stop's first flag is the source's
     * encrypted flag; in record mode both flags are false. autoResume then becomes true so sensor
     * callbacks act again.
     */
    @Override
    public void play(AudioSource source, AudioResult result) {
        if (activeControl != null) {
            if (activeControl.isPlaying3()) { // 先停止播放，之后再进行处理
                if (AudioOperation.PLAY == audioMode) {
                    if (!source.isSeekable()) {
                        resumePlay();
                    }
                    activeControl.stop(source.isEncrypted(), false);
                } else {
                    activeControl.stop(false, false);
                }
            }
            activeControl.play(source, result);
            autoResume = true;
        } else {
            Log.i("AbstractAudioControl", "需要提前调用action(AudioAction)");
        }
    }

    @Override
    public void pause() {
        if (activeControl != null) {
            activeControl.pause();
        }
    }

    @Override
    public void stop(boolean decrypted, boolean clear) {
        if (activeControl != null) {
            activeControl.stop(decrypted, clear);
        }
    }

    /**
     * Reports the active controller only; isPlaying checks the player whatever the mode.
     */
    @Override
    public boolean isPlaying3() {
        return activeControl != null && activeControl.isPlaying3();
    }

    @Override
    public void release() {
        if (activeControl != null) {
            activeControl.release();
        }
    }

    /**
     * 释放播放器
     */
    public void release2() {
        // Sensor first, then each controller that exists, active or not; clearing activeControl
        // afterwards makes play, pause and stop no-ops and isPlaying3 false.
        sensorHelper.release();

        if (recordControl != null) {
            recordControl.releaseRecorder();
        }

        if (playControl != null) {
            playControl.releasePlayer();
        }

        if (activeControl != null) {
            this.activeControl = null;
        }
    }

    /**
     * 播放语音文件
     */
    public void playVoiceFile() {
        // Goes through play(source, result), so a running controller is stopped first and
        // autoResume is reset.
        play(new AudioSource(AudioFileUtil.buildVoicePath(storageDir)), (AudioResult) null);
    }

    /**
     * 执行播放语音或停止播放语音
     */
    public void toggleRecord() {
        // Acts only in record mode, where activeControl is the recorder: a running recorder is
        // stopped, otherwise the voice file path is handed to it.
        if (AudioOperation.RECORD == audioMode) {
            if (isPlaying3()) {
                stop(false, false);
            } else {
                playVoiceFile();
            }
        }
    }

    /**
     * 播放语音或停止播放语音<br>
     * 并根据条件自动恢复播放进度
     */
    public void playAction(AudioSource source, boolean autoResume) {
        // Acts only in play mode. The parameter autoResume shadows the field: for a non-seekable
        // source it decides through setPaused whether progress is restored, while the field is set
        // false so sensor callbacks stop acting before stop(false, true). When idle, the field is
        // set true and play starts.
        if (AudioOperation.PLAY == audioMode) {
            if (isPlaying3()) {
                if (!source.isSeekable()) {
                    setPaused(autoResume);
                }
                this.autoResume = false;
                stop(false, true);
            } else {
                this.autoResume = true;
                play(source, (AudioResult) null);
            }
        }
    }

    /**
     * Unlike play(source, result) it does no progress restore, passes false to stop and leaves
     * autoResume unchanged; the ID's listener is enabled between the stop and the new play.
     */
    public void playWithSource(AudioSource source, String audioSid) {
        if (activeControl != null) {
            if (activeControl.isPlaying3()) { //先停止播放，之后再进行处理
                activeControl.stop(false, false);
            }
            removeRecordFile(audioSid);
            activeControl.play(source, null);

        } else {
            Log.e("AbstractAudioControl", "需要提前调用action(AudioAction)");
        }
    }

    /**
     * 停止当前操作，并交给audioStore处理录音唯一ID
     */
    public void setStateWithSource(boolean reset, boolean checkState, String audioSid) {
        // The ID's listener is disabled only after the stop call, and nothing happens without an
        // active controller.
        if (activeControl != null) {
            activeControl.stop(reset, checkState);
            renameRecordFile(audioSid);
        }
    }

    public boolean isPlaying() {
        return playControl != null && playControl.isPlaying3();
    }

    public String getPlayPath() {
        return playControl != null ? playControl.getAudioFid() : "";
    }

    /**
     * 结束通话状态
     */
    public void stopPlayback() {
        // setCallMode(false) leaves autoResume true, stops the player with (false, false) and
        // stops the recorder.
        setCallMode(false);
    }

    /**
     * 获取当前播放进度
     */
    public int getDuration() {
        // Returns 0 without a player; InnerSensorListener and isPlayingActive treat a value above
        // 0 as existing progress.
        return playControl != null ? playControl.getProgress() : 0;
    }

    /**
     * 开启播放
     */
    public void resumePlay() {
        setPaused(true);
    }

    /**
     * 是否恢复上次播放进度
     */
    public void setPaused(boolean needRestore) {
        if (playControl != null) {
            playControl.restoreProgress3(needRestore);
        }
    }

    /**
     * 开始传感器服务
     */
    public void startSensor() {
        if (sensorHelper != null) {
            sensorHelper.register();
        }
    }

    /**
     * 停止传感器服务
     */
    public void stopSensor() {
        if (sensorHelper != null) {
            sensorHelper.unregister();
        }
    }

    /**
     * 开启屏幕常亮状态
     * 当页面不可操作或者不需要提示可以调用该方法
     */
    public void setSensorEnabled(boolean isLock) {
        // When set, InnerSensorListener only turns the screen off or on for proximity changes and
        // skips the mode switch.
        sensorHelper.setScreenOffDisabled(isLock);
    }

    /**
     * 是否满足自动播放条件
     *
     * @return true\满足条件：机型满足要求、正在播放并且已有播放进度，false\不满足条件
     */
    public boolean isPlayingActive() {
        // All three must hold: a matching brand that is playing but at progress 0 still yields
        // false.
        boolean flag = false;
        if (AudioFileUtil.isSpecialBrand() && isPlaying3() && getDuration() > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * The sensor listener calls this with (false, false, true) when near and (true, false, true)
     * when far.
     */
    public void updateState(boolean callMode, boolean reset, boolean checkState) {
        if (playControl != null) {
            playControl.playDelayed(callMode, reset, checkState);
        }
    }

    /**
     * 设置是否保持音频焦点；不保持时放弃焦点并切换到外放
     */
    public void setMuted(boolean muted) {
        if (audioSession != null) {
            audioSession.setKeepFocus(muted);
            if (!muted) {
                audioSession.abandonFocus();
                audioSession.setSpeakerphone(true);
            }
        }
    }

    public void setSpeakerListener(SpeakerChangeListener sensorListener) {
        this.speakerListener = sensorListener;
    }

    /**
     * 当前是否插上耳机
     */
    public boolean isCalling() {
        return audioSession.isHeadsetPlugged();
    }

    /**
     * 为录音唯一ID注册回调接口
     *
     * @param audioSid 录音唯一ID
     */
    public void addRecordWithCallback(String audioSid, AudioControlListener listener) {
        if (audioStore != null) {
            audioStore.addListener(audioSid, listener);
        }
    }

    /**
     * 移除录音唯一ID对应的回调接口
     *
     * @param audioSid 录音唯一ID
     */
    public void addRecordFile(String audioSid) {
        if (audioStore != null) {
            audioStore.removeListener(audioSid);
        }
    }
    /**
     * 启用录音唯一ID对应的回调接口
     *
     * @param audioSid 录音唯一ID
     */
    public void removeRecordFile(String audioSid) {
        if (audioStore != null) {
            audioStore.enableListener(audioSid);
        }
    }
    /**
     * 停用录音唯一ID对应的回调接口
     *
     * @param audioSid 录音唯一ID
     */
    public void renameRecordFile(String audioSid) {
        if (audioStore != null) {
            audioStore.disableListener(audioSid);
        }
    }

    /**
     * 耳机/扬声器模式，按照当前模式切换到相对模式
     *
     * @param isEarPhone -true 耳机
     */
    public void setCallMode(boolean isEarPhone) {
        //先恢复播放进度,再stop
        if (playControl != null) {
            // Earphone mode: autoResume false, progress restore off, player stopped with clear
            // true; otherwise autoResume true and stop(false, false). The recorder, if it exists,
            // is stopped either way.
            autoResume = !isEarPhone;
            if (isEarPhone) {
                setPaused(false);
            }
            playControl.stop(false, isEarPhone);
        }
        if (recordControl != null) {
            recordControl.stop(false, false);
        }
    }
}
