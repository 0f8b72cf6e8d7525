/*
 * Handles the natural end of playback for an AudioPlayer: it reports the stop, clears the resume
 * position, gives up focus and queues a completion beep.
 */
package com.melverel.audiolibrary.recorder;

import android.media.MediaPlayer;
import android.util.Log;

import com.melverel.audiolibrary.R;

/**
 * 说明：播放完成后通知监听、清零进度并播放提示音
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer player;

    CompletionListener(AudioPlayer parent) {
        this.player = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i(AbstractAudioControl.TAG, String.format("PlayerCompletedListener onCompletion() , file : %s", this.player.currentFile));
        this.player.setVisualizerEnabled(false);
        int duration = this.player.safeDuration(mp);
        // onStop2 runs before progress is cleared, so a listener that reads getProgress still sees
        // the old value.
        player.listener.onStop2(AudioOperation.PLAY, true, player.currentFile, duration); //先设为true
        player.setProgress(0);//再设为0
        this.player.abandonFocus();
        // Queued 100 ms later on the main thread. isNormalMode picks the loudspeaker for the beep
        // in normal mode and the earpiece otherwise.
        player.postDelayed(new Runnable() {
            public void run() {
                player.playEndBeep3(player.context, R.raw.play_completed, player.isNormalMode());
            }
        }, 100);
    }
}
