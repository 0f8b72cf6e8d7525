package com.main.disk.music.fragment;

import androidx.annotation.Nullable;

import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.NoOpPlaybackListener;

/**
 * Passes the current track and position to the lyric view; with no new track it shows the no-lyric
 * tip. It truncates millisecond positions to int.
 */
class LyricPlaybackListener extends NoOpPlaybackListener {
    final MusicLyricFragment fragment;

    LyricPlaybackListener(MusicLyricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCurrentPlaybackChanged(final MusicPlaybackInfo oldInfo, final MusicPlaybackInfo newInfo) {
        this.fragment.loadLyric(newInfo != null ? newInfo.getMusicInfo() : null);
    }

    @Override
    public void onPlayCallbackRegister(@Nullable final MusicPlaybackInfo playbackInfo) {
        if (playbackInfo == null) {
            return;
        }
        this.fragment.mLrcView.updateTime((int) playbackInfo.getCurrentPosition());
    }

    @Override
    public void onPlaybackProgressChanged(final long currentTime, final long totalTime, final MusicPlaybackInfo info) {
        this.fragment.mLrcView.updateTime((int) currentTime);
    }
}
