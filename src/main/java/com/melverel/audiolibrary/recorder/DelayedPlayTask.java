/*
 * Restarts playback on the main thread: it saves a resume point, stops the current playback, then
 * plays the given source.
 */
package com.melverel.audiolibrary.recorder;

import com.melverel.audiolibrary.AudioSource;

class DelayedPlayTask implements Runnable {
    final AudioPlayer player;
    private AudioSource source;

    public DelayedPlayTask(final AudioPlayer parent, AudioSource source) {
        this.player = parent;
        this.source = source;
    }

    @Override
    public void run() {
        // Runs before stop, while the player still holds the current position.
        player.restorePaused();
        player.stop(source.isEncrypted(), false);
        player.playFile(source);
    }
}
