/*
 * Pushes the activity's current playSpeed into the video view's media player when run, and does
 * nothing while the view or its player is absent.
 */
package com.main.disk.video;

class ApplyPlaybackSpeedRunnable implements Runnable {
    final VideoVitamioPlayActivity activity;

    ApplyPlaybackSpeedRunnable(VideoVitamioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.videoView != null && this.activity.videoView.getMediaPlayer() != null) {
            this.activity.videoView.getMediaPlayer().setPlaybackSpeed(this.activity.playSpeed);
        }
    }
}
