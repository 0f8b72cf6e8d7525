/*
 * Plays one audio source at a time on a reused MediaPlayer. playSource sends local paths straight
 * to playFile and hands URLs to AudioLoader, whose PlayCallback later calls playFile with the
 * downloaded file. playFile prepares the player, may seek to the saved progress, sets stream and
 * speaker, takes focus, and starts the 100 ms progress timer and the level visualizer.
 * ProgressTask, CompletionListener, ErrorListener and DelayedPlayTask call back into its
 * package-private members. The progress field holds a resume position in milliseconds, which stop,
 * restoreProgress3 and the listeners set or clear.
 */
package com.melverel.audiolibrary.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.loader.AudioLoader;
import com.melverel.audiolibrary.loader.AudioLoadTask;
import com.melverel.audiolibrary.loader.AudioResult;
import com.melverel.audiolibrary.util.AudioFileUtil;

import java.io.File;
import java.util.Timer;

public class AudioPlayer extends AbstractAudioControl {

    /**
     * Shared with ProgressTask, which reads it on the timer thread.
     */
    MediaPlayer mediaPlayer;

    //visualizer 可视化
    private AudioVisualizer visualizer;

    private Timer progressTimer;

    /**
     * Last runnable queued by playDelayed, kept so that a later playDelayed or stop can remove it
     * from the handler.
     */
    public Runnable pendingPlay; //预播放

    /**
     * Path of the last file that started playing; the error and stop callbacks report it.
     */
    String currentFile;

    private AudioLoader executor;

    private int progress = 0;//最新有效播放进度

    /**
     * Title of the current source, set in playFile and read through getAudioFid.
     */
    private String audioFid = "";

    public AudioPlayer(Context context, AudioControlListener listener, final AudioFocusManager focusManager) {
        super(context, listener, focusManager);
        this.executor = AudioLoader.getInstance(context);
    }

    public boolean initPlayer(AudioOperation operation) {
        // The first call builds the player and attaches its listeners. A visualizer failure
        // reports error 111 and returns false, leaving the new player in place.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));

            try {
                initVisualizer();
            } catch (RuntimeException r) {
                onPlayerError(null, 111, 0);
                Log.e(TAG, String
                        .format("init() MediaPlayer exception : %s"
                                , r.toString()));
                return false;
            }
        } else {
            //不是特殊品牌
            if (!AudioFileUtil.isSpecialBrand()) {
                mediaPlayer.reset();
                restoreSpeaker(); // 恢复 扬声器
            } else {
                releasePlayer();
                initPlayer(AudioOperation.PLAY);
            }
        }
        return true;
    }

    @Override
    public void play(AudioSource source, AudioResult listener) {
        playSource(source, listener);
    }

    //如果传进来的是 网络文件，则下载。如果是本地文件，则播放
    public void playSource(AudioSource source, AudioResult listener) {
        if (source != null && !TextUtils.isEmpty(source.getPath())) {
            //非网络文件的音频，直接播放
            if (!AudioFileUtil.isUrl(source.getPath())) {
                playFile(source);
            } else {
                //网络音频 下载 播放
                AudioLoadTask imageLoadingTask = new AudioLoadTask(executor, source.getPath(), new PlayCallback(this, source, listener));
                executor.load(imageLoadingTask);
            }
        } else {
            Log.i(TAG, "executePlayback() source为空");
        }
    }

    /**
     * 检查是否合法 文件是否存在 合法且存在，播放
     */
    void playFile(AudioSource source) {
        File playFile = AudioFileUtil.getExistingFile(source.getPath());
        Log.i(TAG, String.format("Playing a file : %s ,exist() = %s,speaker : %s,isSensor : %s,audioFid : %s"
                , new Object[]{source.getPath(), playFile != null, source.isAutoPlay(), source.isEncrypted(), source.getTitle()}));
        // initPlayer runs only when the file exists. When either check fails, onError gets code 0
        // and the previous currentFile, since currentFile has not been updated yet.
        if (playFile != null && initPlayer(AudioOperation.PLAY)) { //播放前必须初始化播放器
            currentFile = source.getPath();
            audioFid = source.getTitle();//目前的文件ID
            try {
                mediaPlayer.setDataSource(source.getPath());
                // MediaPlayer applies the stream type only if it is set before prepare.
                mediaPlayer.setAudioStreamType(source.isAutoPlay() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);// 扬声器还是听筒
                mediaPlayer.prepare();
                // seekTo needs a prepared player, so it comes after prepare. The saved progress is
                // applied only when source.isSeekable() returns false and progress is above 0.
                if (!source.isSeekable() && progress > 0) {
                    Log.i(TAG, "seekTo() position=" + progress);
                    mediaPlayer.seekTo(progress);
                }
                // Runs after the seek, so the value just used is cleared. It is kept only for an
                // encrypted source on a special-brand device.
                resetProgress(source.isEncrypted());
                setSpeakerphone(source.isAutoPlay());
                //加密时不获取焦点
                if (!source.isEncrypted()) {
                    requestFocus();
                }
                mediaPlayer.start();
                startProgressTimer();
                setVisualizerEnabled(true);
                listener.onPathChanged(AudioOperation.PLAY, currentFile);
            } catch (Exception e) {
                // Any failure from setDataSource through onPathChanged is reported as error 111.
                onPlayerError(null, 111, 0);
                Log.e(TAG, String.format("Start playing exception : %s"
                        , new Object[]{e.toString()}));
            }
        } else {
            listener.onError(AudioOperation.PLAY, currentFile, 0);
        }
    }

    @Override
    public void pause() {
        Log.i(TAG, String.format("Pause playing a file : %s", currentFile));
        if (mediaPlayer != null && isMediaPlaying()) {
            // Progress is not saved on pause; the player keeps its own position for a later start
            // or restoreProgress3.
            mediaPlayer.pause();
            stopProgressTimer();
            setVisualizerEnabled(false);
            abandonFocus();  //暂停播放时 失去焦点
        }
    }

    //停止播放 progress
    @Override
    public void stop(boolean isSensor, boolean keeplast) {
        Log.i(TAG, String.format("Stop playing a file : %s, isPlaying = %s,isSensor = %s"
                , new Object[]{currentFile, isMediaPlaying() + "", isSensor}));
        // Only a playing player is stopped; a paused one is left as it is and no onStop2 is sent.
        if (mediaPlayer != null && isMediaPlaying()) {
            // The duration is read before stop so it can be passed to onStop2.
            int duration = safeDuration(mediaPlayer);
            mediaPlayer.stop();
            stopProgressTimer();
            setVisualizerEnabled(false);
            // With isSensor true, the player is halted but progress, focus, any pending play and
            // the listener are left alone.
            if (!isSensor) {
                if (!keeplast) {
                    setProgress(0);
                }
                abandonFocus();
                cancelPendingPlay();
                listener.onStop2(AudioOperation.PLAY, false, currentFile, duration);
            }
        }
    }

    @Override
    public boolean isPlaying3() {
        return isMediaPlaying();
    }

    public void releasePlayer() {
        Log.i(TAG, String.format("release playing a file : %s, isPlaying = %s"
                , new Object[]{currentFile, isMediaPlaying()}));

        // The visualizer was built on this player's audio session, so it is released first. Both
        // fields are nulled so the next initPlayer builds fresh ones.
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 初始化 visualizer
     */
    private boolean initVisualizer() {
        if (visualizer == null) {
            // The level callback forwards only while playing, so captures that arrive after pause
            // or stop are dropped.
            visualizer = new AudioVisualizer(context, mediaPlayer.getAudioSessionId(), new FftLevelListener() {
                @Override
                public void onLevel(int level) {
                    if (isMediaPlaying()) {
                        listener.onLevel(AudioOperation.PLAY, toDecibel(level));
                    }
                }
            });
            visualizer.setCapturing(true);
        }
        return true;
    }

    final double toDecibel(int fft) {
        // Returns 20·log10 of the level: 100 gives 40.0 and 1000 gives 60.0. Levels of 1 or less
        // give 0, which also keeps log10 away from 0.
        double decibels = fft > 1 ? 20 * Math.log10(fft) : 0;
        return decibels;
    }

    void setVisualizerEnabled(boolean capturing) {
        if (visualizer != null) {
            visualizer.setCapturing(capturing);
        }
    }

    final boolean isMediaPlaying() {
        try {
            // isPlaying throws IllegalStateException in states such as error or after release;
            // that case is treated as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException exception) {
            Log.i(TAG, String.format("isPlaying() fail! exception : %s"
                    , new Object[]{exception.toString()}));
            return false;
        }

    }

    final void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return this.progress;
    }

    int safeDuration(MediaPlayer mp) {
        try {
            // Returns -1 when there is no player or when the duration can't be read in the current
            // state.
            return mp != null ? mp.getDuration() : -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 开始 播放进度
     */
    private void startProgressTimer() {
        // Cancels any earlier timer so that only one ProgressTask runs at a time.
        stopProgressTimer();
        progressTimer = new Timer();
        // The first tick comes after 100 ms, then one every 100 ms on the timer's own thread;
        // ProgressTask posts to the main thread itself.
        progressTimer.scheduleAtFixedRate(new ProgressTask(this), 100, 100);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            // purge drops the cancelled task from the queue; the field is nulled so the next start
            // builds a new Timer.
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    public int getCurrentPosition() {
        try {
            // Returns 0 rather than a stale position when not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying() ? mediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 把播放的进度恢复到 当前播放的进度 - 2000毫秒
     */
    public void restorePaused() {
        restoreProgress3(true);
    }

    public void restoreProgress3(boolean seekBack) {
        if (mediaPlayer != null) {
            try {
                int previous;
                int currentPosition = mediaPlayer.getCurrentPosition();
                final int duration = mediaPlayer.getDuration();
                // Positions within 100 ms of the end leave progress unchanged.
                if (currentPosition < (duration - 100)) {
                    Log.i(TAG, "restorePausedProgress() position=" + (mediaPlayer.getCurrentPosition() / 1000.0f) + "(s),duration()=" + (mediaPlayer.getDuration() / 1000.0f) + "(s)");
                    // Example with seekBack true and a duration of 10000: position 5000 saves
                    // 3000, and position 1500 saves 100 through Math.max. Any duration up to 2000
                    // saves 100.
                    if (!seekBack) {
                        previous = mediaPlayer.getCurrentPosition();
                    } else if (mediaPlayer.getDuration() <= 2000) {
                        //长度很短，从头开始
                        previous = 100;
                    } else {
                        previous = Math.max(mediaPlayer.getCurrentPosition() - 2000, 100);
                    }
                    setProgress(previous);
                }
            } catch (Exception e) {
                Log.e(TAG, String.format("restoreProgress() fail! exception : %s"
                        , new Object[]{e.toString()}));
                // On any failure, the resume position falls back to 0.
                setProgress(0);
            }
        }
    }

    public String getAudioFid() {
        return audioFid;
    }

    void onPlayerError(MediaPlayer mp, int what, int extra) {
        // Focus is given up before the listener hears of the error; only what is passed on.
        abandonFocus();
        listener.onError(AudioOperation.PLAY, currentFile, what);
    }

    /**
     * 不保留进度时把进度清零
     */
    private void resetProgress(boolean isSensor) {
        // Progress is kept only when isSensor is true on a special-brand device; every other case
        // clears it.
        if (!isSensor) {
            setProgress(0);
        } else if (!AudioFileUtil.isSpecialBrand()) {
            setProgress(0);
        }
    }

    public void playDelayed(boolean isAutoPlay, boolean keystartup, boolean ismply) {
        cancelPendingPlay();
        // The new source reuses currentFile, so a delayed play always targets the last file that
        // started.
        pendingPlay = new DelayedPlayTask(this, new AudioSource(currentFile, isAutoPlay, keystartup, ismply));
        // post does nothing without a listener, so in that case the task is built but never run.
        post(pendingPlay);
    }

    private void cancelPendingPlay() {
        if (pendingPlay != null) {
            removeCallbacks(pendingPlay);
        }
    }

    @Override
    public void release() {
        // The timer is stopped first, so no ProgressTask touches the player while it is being
        // released.
        stopProgressTimer();
        releasePlayer();
    }
}
