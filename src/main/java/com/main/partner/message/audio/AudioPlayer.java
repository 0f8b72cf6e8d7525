/*
 * Plays a voice file through one reusable MediaPlayer. An AudioVisualizer on the player's session
 * reports waveform levels, and a 100 ms Timer reports positions to the callback. playFile prepares
 * the player, seeks to the saved position or 0, sets speaker routing and focus, starts playback
 * and posts a played report. playDelayed wraps this in a PlayTask that first saves progress and
 * stops current playback. Listeners and timer tasks in this package read and reset the shared
 * path, position and visualizer state, and every callback report is posted through the base-class
 * handler.
 */
package com.main.partner.message.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.common.log.Logger;
import com.melverel.audiolibrary.recorder.AudioFocusManager;

import java.io.File;
import java.util.Timer;

/**
 * 音频播放类
 *
 */
public class AudioPlayer extends AbstractAudioMediaControl {

    /**
     * Path of the file last loaded; PlayCompletionListener reads it, and playDelayed uses it to
     * play the same file again.
     */
    String path;
    private MediaPlayer player;
    /**
     * Millisecond offset to seek to on the next playback that is not a record playback;
     * restoreProgress2 sets it, and stop, completion and error set it to 0.
     */
    private int position;
    /**
     * The last PlayTask posted, kept so that a newer request or a non-sensor stop can cancel it.
     */
    public Runnable pendingTask;
    private Timer progressTimer;
    private AudioVisualizer visualizer;

    public AudioPlayer(Context context, PlaybackCallback playbackCallback, AudioFocusManager manager) {

        super(context, playbackCallback, manager);
    }

    /**
     * When both a player and a visualizer exist, most devices reset the player and restore the
     * speaker. Devices matching Samsung or Huawei release both and call this method again, and
     * that call sees nulls and creates new ones. If either one is missing, a new player is created
     * with error and completion listeners and a visualizer on its session.
     */
    public boolean initPlayer() {
        if (player != null && visualizer != null) {
            if (!AudioFileUtils.isSamsungOrHuawei()) {
                player.reset();
                releaseAudio();
            } else {
                release();
                initPlayer();
            }
        } else {
            player = new MediaPlayer();
            player.setOnErrorListener(new PlayErrorListener(this));
            player.setOnCompletionListener(new PlayCompletionListener(this));
            try {
                initVisualizer();
            } catch (RuntimeException e) {
                // A visualizer setup failure is reported to the callback as error 2457, and the
                // false return makes playFile skip playback.
                postError(null, 2457, 0);
                Logger.e(tag, String.format("init() MediaPlayer exception : %s",e.toString()));
                return false;
            }
        }

        return true;
    }

    /**
     * 播放语音文件
     *
     * @param isRecordPlayback 是否是录音长按回放
     * @param isSensor         是否是距离传感器消失后的播放
     */
    public void playFile(final String path, boolean isRecordPlayback, boolean isSpeaker, boolean isSensor) {
        Logger.debug(tag,String.format("Playing a file : %s,speaker : %s,isSensor : %s", path,isSpeaker,isSensor));

        // getFileForPath creates a missing file and its folders, so this check mainly rejects
        // empty paths and failed creation.
        File file = AudioFileUtils.getFileForPath(path);

        if (file == null || !file.exists()) {
            return;
        }
        // 初始化AudioPlayer设备、AudioVisualizer(绘制波形图)
        if (initPlayer()) {
            this.path = path;
            try {
                player.setDataSource(path);
                player.setAudioStreamType(isSpeaker ? AudioManager.STREAM_MUSIC :
                        AudioManager.STREAM_VOICE_CALL);
                player.prepare();
                // Record playback always starts at 0; otherwise playback resumes from the saved
                // position, for example 4,300 ms saved by restoreProgress2.
                player.seekTo(isRecordPlayback ? 0 : position);

                // Runs after the seek, so the position just used is cleared for the next call,
                // except on sensor replays on Samsung or Huawei devices, where it is kept.
                resetPosition(isSensor);

                this.setSpeakerOn(isSpeaker);

                // Sensor replays skip the focus request.
                if (!isSensor) {
                    this.isAudioActive();
                }

                player.start();
                // Progress timer and waveform capture begin once playback has started, and both
                // report only while isPlaying2 is true.
                startProgressTimer();
                setVisualizerEnabled(true);

                postTask(() -> this.reportPlayed());
            } catch (Exception ex) {
                // Any failure from setDataSource through start is reported to the callback as
                // error 2457 instead of being thrown.
                postError(null, 2457, 0);
                Logger.e(tag, String.format("Start playing exception : %s",ex.toString()));
            }
        }
    }

    /**
     * 反馈文件回放记录
     */
    private void reportPlayed() {

        // Hands the played path to the callback's onRecordFileSaved; this always runs through the
        // handler.
        callback.onRecordFileSaved(path);
    }

    /**
     * 停止播放文件
     */
    public void stop() {

        stopPlayback(false);
    }

    /**
     * 停止播放（包括handler消息释放）
     */
    public void stopPlayback(boolean isSensor) {

        Logger.debug(tag, String.format("Stop playing a file : %s, isPlaying = %s,isSensor = %s", path, isPlaying2() + "",isSensor));

        // Does nothing when the player is not playing, so position, focus and any pending task
        // stay as they are after completion or an error.
        if (player != null && isPlaying2()) {
            player.stop();
            stopProgressTimer();

            setVisualizerEnabled(false);
            if (!isSensor) {
                //非距离传感器触发时，重置进度、释放音频并取消待执行的播放任务
                setPosition(0);
                this.isPaused();
                cancelPendingTask();
            }
        }
    }

    /**
     * Frees the visualizer before the player and sets both to null, so the next initPlayer builds
     * new ones; PlayErrorListener calls this after every player error.
     */
    public void release() {
        if (this.visualizer != null) {
            this.visualizer.release();
            this.visualizer = null;
        }

        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    /**
     * 初始化AudioVisualizer
     * Initialize a visualizer attached to AudioPlayer
     */
    private boolean initVisualizer() {

        // Created only when none exists, and attached to the current player's audio session id.
        if (this.visualizer == null) {
            visualizer = new AudioVisualizer(context, player.getAudioSessionId(), (int waveform) -> this.onWaveform(waveform));
            visualizer.setCaptureEnabled(true);
        }

        return true;
    }

    /**
     * The visualizer's callback is forwarded through the handler; the level is dropped if playback
     * has stopped by the time the task runs.
     */
    private void onWaveform(int waveform) {

        postTask(() -> this.reportLevel(waveform));
    }

    private void reportLevel(int waveform) {

        if (isPlaying2()) {
            callback.onProgressUpdated(waveform, this.toDecibels(waveform));
        }
    }

    /**
     * Computes 20·log10 of the level, so 100 gives 40.0 and 10 gives 20.0; a value of 1 or less
     * gives 0, which avoids the log of zero or a negative number.
     */
    private double toDecibels(int waveform) {

        return (waveform > 1) ? 20.0 * Math.log10((double) waveform) : 0;
    }

    /**
     * 设置visualizer是否开始工作
     * Enable or disable visualizer
     */
    void setVisualizerEnabled(boolean enabled) {

        if (visualizer != null) {
            visualizer.setCaptureEnabled(enabled);
        }
    }


    /**
     * Turns an IllegalStateException from the player into false instead of letting it propagate.
     */
    public boolean isPlaying2() {

        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            Logger.debug(tag, String.format("isPlaying() fail! exception : %s",e.toString()));
            return false;
        }
    }

    final void setPosition(int pos) {
        this.position = pos;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns -1 for a null player or one in an invalid state.
     */
    int getDuration(final MediaPlayer mediaPlayer) {

        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Cancels any earlier timer first, so at most one progress timer runs; the task first fires
     * after 100 ms and then every 100 ms on the Timer's own thread.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new PlaybackProgressTask(this), 100, 100);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    /**
     * Returns 0 whenever the player is not playing, not the last known position.
     */
    public int getCurrentPosition() {
        try {
            return player != null && player.isPlaying() ? player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Saves a resume point one second before the current position, but no less than 100 ms; files
     * of 2,000 ms or less always resume at 100. Example: at 5,300 ms of a 20,000 ms file it saves
     * 4,300. Within 100 ms of the end the old position is left untouched, and any exception resets
     * it to 0.
     */
    public void restoreProgress2() {
        if (player != null) {
            try {
                // 已接近播放结束时不保存播放位置
                int progress = player.getCurrentPosition();
                int duration = player.getDuration();
                if (progress >= duration - 100) {
                    return;
                } else {
                    Logger.debug(tag, "restorePausedProgress() position=" + player.getCurrentPosition() / 1000.0f + "(s),duration()=" + player.getDuration() / 1000.0f + "(s)");
                    setPosition(player.getDuration() > 2000
                            ?  Math.max(player.getCurrentPosition() -1000, 100) : 100);
                }

            } catch (Exception e) {
                Logger.e(tag, String.format("restoreProgress() fail! exception : %s",e.toString()));
                setPosition(0);
            }
        }
    }

    /**
     * Posted so the error reaches the callback through the handler; mp is null when the failure
     * came from setup rather than from the player.
     */
    void postError(MediaPlayer mp, int what, int extra) {

        this.postTask(() -> this.reportError(mp, what, extra));
    }

    private void reportError(MediaPlayer mp, int what, int extra) {

        callback.onPlayerError(mp, what, extra);
    }

    /*
    * 非距离传感器调用的播放方法，重置播放位置为0，
    * 若是距离传感器调用，仅在非三星、华为设备上重置
    * */
    private void resetPosition(boolean isSensor) {
        if (!isSensor) {
            setPosition(0);
        } else {
            if (!AudioFileUtils.isSamsungOrHuawei()) {
                setPosition(0);
            }

        }
    }

    /**
     * 取消待执行的播放任务，并发送新的播放任务
     */
    public void playDelayed(boolean isSpeaker, boolean isUserRecord, boolean isSensor) {

        // Plays the stored path, not a new one, and cancels any earlier PlayTask that is still
        // waiting. isUserRecord becomes PlayTask's isRecordPlayback flag, which makes playback
        // start at 0.
        cancelPendingTask();
        pendingTask = new PlayTask(this, path, isUserRecord, isSpeaker, isSensor);
        postTask(pendingTask);
    }

    private void cancelPendingTask() {

        if (this.pendingTask != null) {
            this.cancelTask(pendingTask);
        }
    }
}
