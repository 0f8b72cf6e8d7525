/*
 * Handles the end of playback. It stops waveform capture, posts the duration to the callback,
 * which decides whether focus is abandoned, and clears the saved position. 100 ms later it plays
 * the completion beep.
 */
package com.main.partner.message.audio;

import android.media.MediaPlayer;

import com.common.log.Logger;
import com.oblefen.androidclient.R;

/**
 * 播放结束
 */
class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer player;

    PlayCompletionListener(AudioPlayer audioPlayer) {

        player = audioPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.debug(player.tag, String.format("PlayerCompletedListener onCompletion() , file : %s", player.path));
        player.setVisualizerEnabled(false); //停止异步绘制波形

        final int duration = player.getDuration(mp);
        player.postTask(() -> this.handleCompletion(duration));
        // Cleared at once, before either posted task runs, so the next playback starts from 0.
        player.setPosition(0);
        player.postTaskDelayed(() -> this.playCompletedBeep(), 100);
    }

    private void handleCompletion(int duration) {

        // When shouldPlayFile returns true, isPaused is called and audio focus is abandoned.
        if (player.callback.shouldPlayFile(player.path, duration)) {
            player.isPaused();
        }
    }

    private void playCompletedBeep() {

        player.playEndBeep2(player.context, R.raw.play_completed, player.isActive());
    }
}
