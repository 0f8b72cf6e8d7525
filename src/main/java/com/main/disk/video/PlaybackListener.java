/*
 * Pauses the player activity's video when a call rings and sets its ringing flag, which
 * ConnectionReceiver checks before resuming. Idle and off-hook do nothing, and nothing here clears
 * the flag.
 */
package com.main.disk.video;

import com.main.common.utils.CallStateListener;

class PlaybackListener implements CallStateListener {

    final VideoVitamioPlayActivity activity;

    PlaybackListener(VideoVitamioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onOffhook() {
    }

    @Override
    public void onRinging() {
        if (activity.videoView != null) {
            activity.videoView.pause();
        }
        activity.ringing = true;
    }
}
