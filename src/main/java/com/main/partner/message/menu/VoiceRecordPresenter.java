/*
 * Drives voice recording and playback for a chat screen through one AudioMediaControl, created at
 * construction with this presenter as its callback target. Public methods forward commands to the
 * control; the PlaybackCallback methods receive recorder and player events and pass them to the
 * attached VoicePlayRecordView, skipping it when none is attached. Shared state is the current
 * voice (msgVoice and filePath), the last reported duration, a kept segment path in tempPath, and
 * operate, which decides in onPlayFileChanged whether a finished segment is sent, deleted or kept.
 * Recorder and player errors both reset that state.
 */
package com.main.partner.message.menu;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.MVP.Presenter;
import com.main.partner.message.audio.AudioMediaControl;
import com.main.partner.message.audio.PlaybackCallback;
import com.main.partner.message.audio.SensorSpeakedListener;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.view.VoicePlayRecordView;

import java.io.File;

/**
 * 功 能：语音录制播放逻辑层
 */
public class VoiceRecordPresenter extends Presenter implements PlaybackCallback {
    private AudioMediaControl audioControl = null;
    /**
     * Path of a segment kept while operate is PAUSE or OVER; it is the file deleted on CANCEL.
     */
    private String tempPath;
    private MsgVoice msgVoice;
    private String filePath;
    /**
     * Overwritten by both progress and completion callbacks; reset to 0 by resetRecording.
     */
    private int duration;
    /**
     * Defaults to SEND, so a segment that ends before any other choice is delivered as completed.
     */
    private RecordOperate operate = RecordOperate.SEND;

    public VoiceRecordPresenter() {
        audioControl = new AudioMediaControl(getAppContext(), this);
    }

    //设置录音语音文件路径
    public void setFilePath(String path) {
        filePath = path;
    }

    public int getDuration() {
        return duration;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setOperate(RecordOperate operate) {
        Logger.debug("setOperate operate=" + operate.name());
        this.operate = operate;
    }

    public RecordOperate getOperate() {
        return operate;
    }

    /**
     * 正在录音时结束录音
     */
    public void toggleRecording() {
        if (isRecording()) {
            finishRecording();
        }
    }

    public void stopRecording() {
        handleRecordStop(false);
    }

    /**
     * 结束录音
     */
    public void handleRecordStop(boolean isIgnore) {
        // First stage: if the control is active and either the caller forces it or audio is not
        // active, the view is told of the pause and recording is stopped.
        if (audioControl.isPlayerActive() && (isIgnore || !audioControl.isAudioActive())) {
            VoicePlayRecordView view = (VoicePlayRecordView) getView();
            if (view != null) {
                view.onRecordActivityPause(msgVoice);
            }
            audioControl.stopRecording();
        }

        // Second stage runs only if the control is still active after the first; the view's
        // isFullRecording picks SEND or PAUSE, set before setSpeakerphone so onPlayFileChanged
        // branches on the new value when the segment ends.
        if (audioControl.isPlayerActive()) {
            //判断录音是否完成
            VoicePlayRecordView view = (VoicePlayRecordView) getView();
            boolean isNormal = false;
            if (view != null) {
                isNormal = view.isFullRecording();
            }
            setOperate(isNormal ? RecordOperate.SEND : RecordOperate.PAUSE);


            audioControl.setSpeakerphone(false, isNormal);
            if (view != null) {
                view.onRecordActivityPause(msgVoice);
            }
        }

    }

    @Override
    public void onPlayStarted(String path) {

        VoicePlayRecordView view = (VoicePlayRecordView) getView();

        if (view != null) {
            view.onRecordStart(path);
        }
    }

    @Override
    public void onRecorderError(MediaRecorder mr, int what, int extra) {
        VoicePlayRecordView view = (VoicePlayRecordView) getView();
        if (view != null) {
            view.onRecordError(mr, what, extra);

        }
        resetRecording();
    }

    @Override
    public void onStatusChanged(int time) {
        duration = time;
        Logger.logWithTag("AbstractAudioMediaControl", "recorder doing 回调正在录制的当前时长curTime= " + time);
        VoicePlayRecordView view = (VoicePlayRecordView) getView();
        // From 115 on, every tick calls enableRecording(true) and onRecordOverTime: time 114 only
        // updates progress, while 115 and 116 each trigger both, followed by onRecordDoing.
        if (time >= 115) {
            enableRecording(true);
            if (view != null) {
                view.onRecordOverTime();
            }
        }
        if (view != null) {
            view.onRecordDoing(time);

        }
    }

    @Override
    public void onRecordStarted(int time) {

        VoicePlayRecordView view = (VoicePlayRecordView) getView();
        if (view != null) {
            view.onRecordUpdateMaxAmplitude(time);
        }
    }


    @Override
    public void onPlayFileChanged(String path, int totalTime) {
        duration = totalTime;
        Logger.logWithTag("AbstractAudioMediaControl", "recorder complete 总共录制时间mTotalTime = " + duration + ",一段录制时间totalTime =" + totalTime);

        // SEND hands the segment to the view then clears state; CANCEL deletes the file at
        // tempPath, which holds a path kept by an earlier non-SEND callback rather than the path
        // passed in now; PAUSE and OVER keep this path in tempPath.
        if (operate == RecordOperate.SEND) {
            VoicePlayRecordView view = (VoicePlayRecordView) getView();
            if (view != null) {
                view.onRecordCompleted(path, totalTime);

            }
            resetRecording();
        } else if (operate == RecordOperate.CANCEL) {
            if (!TextUtils.isEmpty(tempPath)) {
                File temp = new File(tempPath);
                if (temp.exists()) {
                    boolean delete = temp.delete();
                    Logger.debug("record delete=" + delete + " ,path=" + tempPath);
                }
            }
            resetRecording();
            Logger.debug("recorder pause  cancel");
        } else {
            tempPath = path;
        }


    }

    @Override
    public void onRecordFileSaved(String path) {

        VoicePlayRecordView view = (VoicePlayRecordView) getView();
        if (view != null) {
            view.onPlayStart(path);
        }
    }

    @Override
    public void onRecordProgress(int curTime) {

        VoicePlayRecordView view = (VoicePlayRecordView) getView();
        if (view != null) {

            view.onPlayDoing(msgVoice, curTime);
        }
    }

    @Override
    public void onPlayerError(MediaPlayer mp, int what, int extra) {
        VoicePlayRecordView view = (VoicePlayRecordView) getView();
        if (view != null) {
            view.onPlayError(mp, what, extra);
        }
        resetRecording();
    }

    /**
     * Returns the view's answer on whether to continue with the next file; with no view attached
     * it returns false.
     */
    @Override
    public boolean shouldPlayFile(String path, int position) {

        boolean isPlayNext = false;
        VoicePlayRecordView view = (VoicePlayRecordView) getView();
        if (view != null) {
            isPlayNext = view.onPlayCompleted(msgVoice, path, position);
        }
        return isPlayNext;
    }

    @Override
    public void onPlaybackComplete() {

        VoicePlayRecordView view = (VoicePlayRecordView) getView();
        if (view != null) {
            view.onRecordNoAuthor();
        }
    }


    /**
     * Same check as isRecording: both report isPlayerActive.
     */
    public boolean isPlaying() {
        if (audioControl != null) {
            return audioControl.isPlayerActive();
        }
        return false;
    }

    public void startPlaying(String url, boolean isCache) {
        if (audioControl != null) {
            audioControl.playFile(url, isCache);
        }
    }


    /**
     * Does nothing until setFilePath or setVoice has supplied a non-empty path.
     */
    public void playVoice(boolean isCache) {
        if (!TextUtils.isEmpty(filePath)) {
            startPlaying(filePath, isCache);
        }
    }

    /**
     * Calls the control's stopRecording, the same call the first stage of handleRecordStop makes.
     */
    public void stopPlaying() {
        if (audioControl != null) {
            audioControl.stopRecording();
        }
    }

    public void startRecording() {
        if (!isRecording()) {
            audioControl.startRecording();
        }
    }

    public boolean isRecording() {
        if (audioControl != null) {
            return audioControl.isPlayerActive();
        }
        return false;
    }

    public void finishRecording() {
        enableRecording(false);
    }

    public void enableRecording(boolean on) {
        if (audioControl != null) {
            audioControl.setSpeakerphone(on);
        }
    }


    public void pausePlayback() {
        if (audioControl != null) {
            audioControl.stopPlayback();
        }
    }

    /**
     * Calls the control's pausePlayback; resetRecording goes through here.
     */
    public void cancelPlayback() {
        if (audioControl != null) {
            audioControl.pausePlayback();
        }
    }

    /**
     * A null voice clears msgVoice but leaves the previous filePath in place, so playVoice can
     * still play it.
     */
    public void setVoice(MsgVoice msgVoice) {
        this.msgVoice = msgVoice;
        if (msgVoice != null) {
            setFilePath(msgVoice.getPath());
        }
    }

    public MsgVoice getVoice() {
        return msgVoice;
    }

    @Override
    public void onProgressUpdated(int maxValue, double value) {
        Logger.debug("recorder play_Update_MaxAmplitude maxVolume=" + maxValue);
        VoicePlayRecordView view = (VoicePlayRecordView) getView();
        if (view != null) {
            view.onPlayUpdateMaxAmplitude(msgVoice, value);
        }
    }

    /**
     * Clears the kept segment and duration, then calls cancelPlayback; the log prints duration
     * after it has been zeroed.
     */
    public void resetRecording() {
        tempPath = null;
        duration = 0;
        cancelPlayback();
        Logger.logWithTag("AbstractAudioMediaControl", "recorder reset 总共录制时间mTotalTime = 0 " + duration);
    }

    /**
     * Starts the control's sensor listening; resetPlayer stops it.
     */
    public void resumePlayback() {
        if (audioControl != null) {
            audioControl.startSensorListening();
        }
    }

    public void resetPlayer() {
        if (audioControl != null) {
            audioControl.stopSensorListening();
        }
    }

    public void setSpeakerOn(boolean isSpeaker) {
        audioControl.setSensorEnabled(isSpeaker);
    }

    public void setRecordListener(SensorSpeakedListener recordListener) {
        if (audioControl != null) {
            audioControl.setSensorSpeakedListener(recordListener);
        }
    }

    public void setPlaybackOptions(boolean playbackOn, boolean autoReceiver, boolean incomingCall) {
        if (audioControl != null) {
            audioControl.updateSpeakerMode(playbackOn, autoReceiver, incomingCall);
        }
    }

    public void releaseRecorder() {
        if (audioControl != null) {
            audioControl.release();
        }
    }

}
