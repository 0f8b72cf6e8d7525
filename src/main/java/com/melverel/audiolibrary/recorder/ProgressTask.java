/*
 * Timer task that samples the playback position and posts a progress update to the main thread.
 */
package com.melverel.audiolibrary.recorder;

import java.util.TimerTask;

/**
 * 说明：播放录音进度任务
 */
class ProgressTask extends TimerTask {

    final AudioPlayer player;
    ProgressTask(final AudioPlayer parent) {
        this.player = parent;
    }

    @Override
    public void run() {

        if (player.isMediaPlaying()) {
            final int position = player.getCurrentPosition();
            // Example: position 3000 of a 12000 ms duration gives 0.25.
            final float ratio = position / (float) player.safeDuration(player.mediaPlayer);// 目前播放的位置 / 总播放进度 = 百分比
            player.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, since playback may have paused or stopped
                    // between the sample and this run.
                    if (player.isMediaPlaying()) {
                        player.listener.onProgress(AudioOperation.PLAY, position, player.formatTime(position), ratio);
                    }
                }
            });

        }
    }
}
