package com.main.disk.music.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one track at a time for {@link MusicPlayerService} on the platform MediaPlayer. States
 * told to the callbacks: 0 idle, 1 failed, 2 paused, 3 playing, 4 preparing, 5 completed,
 * 6 stopped. Positions are in milliseconds.
 */
public class MediaPlaybackEngine implements MusicPlayerController {

    private static final long PROGRESS_INTERVAL = 1000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlaybackStatusCallback> callbacks = new ArrayList<>();
    private final Runnable progressTask = this::reportProgress;

    private MediaPlayer player;
    private MusicPlaybackInfo playbackInfo;
    private int state = 0;
    private boolean prepared;
    private long pendingSeek = -1;
    private float speed = 1f;
    private int playMode;
    /** 0 is the platform MediaPlayer, the only kind this engine drives. */
    private int playerType;

    public MediaPlaybackEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /** The callback told first of every change; others come through addCallback. */
    public void setPlaybackCallback(PlaybackStatusCallback callback) {
        callbacks.remove(callback);
        callbacks.add(0, callback);
    }

    @Override
    public void addCallback(PlaybackStatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public MusicPlaybackInfo getPlaybackInfo() {
        return playbackInfo;
    }

    public void setPlaybackInfo(MusicPlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    @Override
    public MusicPlaybackInfo getCurrentMusic() {
        return playbackInfo;
    }

    public int getState() {
        return state;
    }

    /** Whether a track is open in the player (preparing, playing or paused). */
    public boolean isActive() {
        return player != null;
    }

    /**
     * Opens the track's play URL and starts it once prepared. prePlay is passed on through the
     * states only; the service pauses a pre-played track itself.
     */
    public void prepare(MusicPlaybackInfo info, boolean prePlay) {
        releasePlayer();
        pendingSeek = -1;
        playbackInfo = info;
        if (info == null || TextUtils.isEmpty(info.getPlayUrl())) {
            changeState(1);
            return;
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> onCompleted());
        player.setOnErrorListener((mp, what, extra) -> onError(what));
        player.setOnBufferingUpdateListener((mp, percent) -> onBuffering(percent));
        try {
            String url = info.getPlayUrl();
            if (info.isLocal()) {
                player.setDataSource(url);
            } else {
                player.setDataSource(context, Uri.parse(url));
            }
            changeState(4);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onError(1);
        }
    }

    private void onPrepared() {
        prepared = true;
        if (playbackInfo != null) {
            playbackInfo.setDuration(player.getDuration());
        }
        if (pendingSeek >= 0) {
            player.seekTo((int) pendingSeek);
            pendingSeek = -1;
        }
        applySpeed();
        player.start();
        changeState(3);
        scheduleProgress();
    }

    private void onCompleted() {
        handler.removeCallbacks(progressTask);
        changeState(5);
    }

    private boolean onError(int what) {
        handler.removeCallbacks(progressTask);
        releasePlayer();
        state = 1;
        if (playbackInfo != null) {
            playbackInfo.setState(1);
        }
        for (PlaybackStatusCallback callback : new ArrayList<>(callbacks)) {
            callback.onPlaybackError(what, null, playbackInfo);
        }
        return true;
    }

    private void onBuffering(int percent) {
        for (PlaybackStatusCallback callback : new ArrayList<>(callbacks)) {
            callback.onPlaybackBuffering(percent, playbackInfo);
        }
    }

    private void scheduleProgress() {
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    private void reportProgress() {
        if (player == null || !prepared || state != 3) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (playbackInfo != null) {
            playbackInfo.setCurrentPosition(position);
            playbackInfo.setDuration(duration);
        }
        for (PlaybackStatusCallback callback : new ArrayList<>(callbacks)) {
            callback.onPlaybackProgressChanged(position, duration, playbackInfo);
        }
        scheduleProgress();
    }

    private void changeState(int newState) {
        state = newState;
        if (playbackInfo != null) {
            playbackInfo.setState(newState);
        }
        for (PlaybackStatusCallback callback : new ArrayList<>(callbacks)) {
            callback.onPlaybackStatusChanged(newState, playbackInfo);
        }
    }

    private void applySpeed() {
        if (player != null && prepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams params = player.getPlaybackParams();
                player.setPlaybackParams(params.setSpeed(speed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnBufferingUpdateListener(null);
            player.release();
            player = null;
        }
        prepared = false;
    }

    /** Resumes a paused track. */
    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            changeState(3);
            scheduleProgress();
        }
    }

    @Override
    public void play() {
        if (player != null && prepared) {
            resume();
        } else if (playbackInfo != null) {
            prepare(playbackInfo, false);
        }
    }

    @Override
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            changeState(2);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            if (prepared) {
                player.stop();
            }
            releasePlayer();
            changeState(6);
        }
    }

    /** Closes the open track, without telling the callbacks. */
    public void reset() {
        releasePlayer();
        pendingSeek = -1;
        state = 0;
    }

    /** Stops the track and drops it, for the service going away. */
    public void shutdown() {
        stop();
        reset();
        playbackInfo = null;
        callbacks.clear();
    }

    @Override
    public void previous() {
        MusicPlayerManager.getInstance().playPrevious();
    }

    @Override
    public void next() {
        MusicPlayerManager.getInstance().playNext();
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    /** Before the track is prepared the position is kept and applied once it is. */
    @Override
    public void seekTo(long milliseconds) {
        if (player != null && prepared) {
            player.seekTo((int) milliseconds);
            if (playbackInfo != null) {
                playbackInfo.setCurrentPosition(milliseconds);
            }
        } else {
            pendingSeek = milliseconds;
        }
    }

    @Override
    public void setProgress(long milliseconds) {
        seekTo(milliseconds);
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void playMusic(MusicPlaybackInfo info) {
        playMusicWithOption(info, true);
    }

    /** With playImmediately false the track is pre-played: opened, and paused by the service. */
    @Override
    public void playMusicWithOption(MusicPlaybackInfo info, boolean playImmediately) {
        prepare(info, !playImmediately);
    }
}
