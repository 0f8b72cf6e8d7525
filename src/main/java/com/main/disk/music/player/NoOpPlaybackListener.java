/*
 * Implements every PlaybackListener callback with an empty body. It can stand in wherever a
 * listener is required but nothing should react, or be subclassed to override only the needed
 * callbacks. No method reads its arguments, so null values have no effect.
 */
package com.main.disk.music.player;

import androidx.annotation.Nullable;

import com.main.disk.music.model.MusicInfoWrapper;

import java.util.List;

public class NoOpPlaybackListener implements PlaybackListener {
    @Override
    public void onPlaybackStatusChanged(int state, MusicPlaybackInfo info) {

    }

    @Override
    public void onPlaybackError(int error, String errorMessage, MusicPlaybackInfo info) {

    }

    @Override
    public void onCurrentPlaybackChanged(MusicPlaybackInfo oldItem, MusicPlaybackInfo newItem) {

    }

    @Override
    public void onPlaybackProgressChanged(long currentPosition, long totalPosition, MusicPlaybackInfo info) {

    }

    @Override
    public void onPlayListChanged(List<MusicInfoWrapper> list, boolean isNew, MusicPlaybackInfo info) {

    }

    @Override
    public void onPlaybackBuffering(int percent, MusicPlaybackInfo info) {

    }

    @Override
    public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo currentOnPlaybackInfo) {

    }

    @Override
    public void onPlayModeInfoChanged(int playMode, int status, String msg, MusicPlaybackInfo info) {

    }
}
