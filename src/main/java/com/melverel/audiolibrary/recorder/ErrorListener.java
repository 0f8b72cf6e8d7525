/*
 * Handles MediaPlayer errors by reporting them and then tearing the player down.
 */
package com.melverel.audiolibrary.recorder;

import android.media.MediaPlayer;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer player;

    ErrorListener(AudioPlayer parent) {
        this.player = parent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        Log.e(AbstractAudioControl.TAG, String.format("PlayerErrorListener onError() what : %s, extra : %s", player.mediaErrorName(what), player.mediaErrorExtraName(extra)));
        // Reported first, while currentFile still names the failing file.
        player.onPlayerError(mp, what, extra);
        // Must come before releasePlayer, which nulls the visualizer.
        player.setVisualizerEnabled(false);
        player.setProgress(0);
        player.releasePlayer();
        player.abandonFocus();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }


}
