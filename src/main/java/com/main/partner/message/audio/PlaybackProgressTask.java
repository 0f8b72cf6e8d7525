/*
 * Timer task that runs every 100 ms; while the player is playing, it reads the position and posts
 * it to the callback's onRecordProgress.
 */
package com.main.partner.message.audio;

import java.util.TimerTask;

/**
 * Reporting the progress
 */
class PlaybackProgressTask extends TimerTask {

    final AudioPlayer player;

    PlaybackProgressTask(AudioPlayer audioPlayer) {

        player = audioPlayer;
    }

    @Override
    public void run() {

        if (player.isPlaying2()) {
            // Read on the timer thread and captured, so the posted report carries the value from
            // sampling time.
            final int position = player.getCurrentPosition();
            player.postTask(() -> this.reportProgress(position));
        }

    }

    private void reportProgress(int position) {

        player.callback.onRecordProgress(position);
    }
}
