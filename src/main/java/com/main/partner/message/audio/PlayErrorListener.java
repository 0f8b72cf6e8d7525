/*
 * Logs a player error with labelled codes, posts it to the callback, then stops capture, clears
 * the position and releases the player and visualizer.
 */
package com.main.partner.message.audio;

import android.media.MediaPlayer;

import com.common.log.Logger;

/**
 * 播放出错
 */
class PlayErrorListener implements MediaPlayer.OnErrorListener {

    final AudioPlayer player;

    PlayErrorListener(AudioPlayer audioPlayer) {

        player = audioPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        Logger.e(player.tag, String.format("PlayerErrorListener onError() what : %s, extra : %s", player.describeMediaError(what), player.describeMediaExtra(extra)));

        //出现异常后，还是得复位化, 释放资源
        player.postError(mp, what, extra);
        player.setVisualizerEnabled(false);
        player.setPosition(0);
        //释放资源
        player.release();

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
