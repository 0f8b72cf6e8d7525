/*
 * Passes MusicPlayerManager playback callbacks to the float window. Status changes switch between
 * the pause and play icons, a registered or changed track loads its cover into the bound icon, and
 * progress updates fill the circular progress ring. It reads the window's bound views directly, so
 * it only works once they are bound; addFloatView binds them before registering it.
 */
package com.main.disk.music.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.NoOpPlaybackListener;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

class PlaybackListener extends NoOpPlaybackListener {

    final ListenFloatWindowUtils utils;

    PlaybackListener(ListenFloatWindowUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onPlaybackStatusChanged(int status, MusicPlaybackInfo box) {
        switch (status) {
            case 3:
            case 4:
                utils.showPauseState();
                break;
            case 6:
            case 1:
            case 2:
                utils.showPlayState();
                break;
        }
    }

    @Override
    public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo musicPlaybackInfo) {
        // An empty file name keeps the current icon image. The play state is refreshed from the
        // manager in every case.
        if (musicPlaybackInfo != null && !TextUtils.isEmpty(musicPlaybackInfo.getFileName())) {
            ImageLoader.loadCircleImage(DiskApplication.getInstance(), musicPlaybackInfo.getFileName(), utils.ivIcon,
                    R.drawable.woting_float_default);
        }
        utils.refreshPlayState();
    }

    @Override
    public void onCurrentPlaybackChanged(MusicPlaybackInfo old, MusicPlaybackInfo neu) {
        // neu must be non-null because it is dereferenced here. The rotation stops on a track
        // change and starts again only when a later status or refresh shows the pause state.
        if (!TextUtils.isEmpty(neu.getFileName())) {
            ImageLoader.loadCircleImage(DiskApplication.getInstance(), neu.getFileName(), utils.ivIcon,
                    R.drawable.woting_float_default);
        }
        utils.stopRotation();
    }

    @Override
    public void onPlaybackProgressChanged(long length, long position, MusicPlaybackInfo musicPlaybackInfo) {
        super.onPlaybackProgressChanged(length, position, musicPlaybackInfo);
        // The ring shows the share of the current track's duration played, in percent.
        int duration = musicPlaybackInfo.getDurationInt();
        // Example: position 30000 in a 120000 duration gives 25; a duration of 0 or less shows 0
        // instead of dividing by zero.
        utils.progress.setProgress(duration > 0 ? musicPlaybackInfo.getCurrentPosition() * 100f / duration : 0f);
    }

    @Override
    public void onPlaybackError(int errorCode, String s, MusicPlaybackInfo musicPlaybackInfo) {
        super.onPlaybackError(errorCode, s, musicPlaybackInfo);
        // On an error, the ring empties.
        utils.progress.setProgress(0.0F);
    }

    @Override
    public void onPlayModeInfoChanged(int loopMode, int shuffleMode, String fileId, MusicPlaybackInfo info) {
        // Does nothing beyond the parent's handling; play mode changes do not alter the window.
        super.onPlayModeInfoChanged(loopMode, shuffleMode, fileId, info);
    }
}
