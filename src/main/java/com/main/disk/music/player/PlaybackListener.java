package com.main.disk.music.player;

import androidx.annotation.Nullable;

import com.main.disk.music.model.MusicInfoWrapper;

import java.util.List;

/**
 * Receives player events sent through MusicPlayerManager; every info argument is the current
 * playback info when sent.
 */
public interface PlaybackListener {

    /**
     * Called when player status changed.
     *
     * @param state The current state of player.
     * @param info  Current playback info.
     */
    void onPlaybackStatusChanged(int state, MusicPlaybackInfo info);

    /**
     * Called when player progress updated.
     *
     * @param position Current progress.
     * @param duration Max length of this playback source.
     */
    void onPlaybackProgressChanged(long position, long duration, MusicPlaybackInfo info);

    /**
     * Called when player buffered.
     */
    void onPlaybackBuffering(int progress, MusicPlaybackInfo info);

    /**
     * Called when error occurred.
     */
    void onPlaybackError(int errId, String msg, MusicPlaybackInfo info);

    /**
     * Called when play mode changed.
     *
     * @param prev       Previous play mode.
     * @param mode       New play mode.
     * @param sourceName Current sourceName.
     * @param info       Current playback info.
     */
    void onPlayModeInfoChanged(int prev, int mode, String sourceName, MusicPlaybackInfo info);

    /**
     * Called when the current playback changed.
     *
     * @param prev Previous playback info.
     * @param info Current playback info.
     */
    void onCurrentPlaybackChanged(MusicPlaybackInfo prev, MusicPlaybackInfo info);

    /**
     * Called when play list changed.
     *
     * @param playList  the new play list.
     * @param isLoading loading flag passed by the player.
     * @param info      Current playback info.
     */
    void onPlayListChanged(List<MusicInfoWrapper> playList, boolean isLoading,
                           MusicPlaybackInfo info);

    /**
     * Called when the callback is registered.
     *
     * @param info Current playback info, may be {@code null}.
     */
    void onPlayCallbackRegister(@Nullable MusicPlaybackInfo info);
}
