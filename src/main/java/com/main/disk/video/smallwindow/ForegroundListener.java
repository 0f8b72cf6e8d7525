/*
 * Pauses playback when the screen turns off, and restarts it once the user is present again unless
 * the controller records a user pause. The shared pausedByHost flag marks the screen-off pause,
 * and PlayerInfoListener also checks it.
 */
package com.main.disk.video.smallwindow;

import com.main.common.utils.ScreenStateListener;

class ForegroundListener implements ScreenStateListener {
    final VideoSwPlayService service;

    ForegroundListener(VideoSwPlayService service) {
        this.service = service;
    }

    @Override
    public void onScreenOff() {
        if (service.videoView == null) {
            return;
        }
        if (service.videoView.isPlaying()) {
            service.videoView.pause();
        }
        // This is set even when nothing was playing, so on unlock the video starts unless the
        // controller says the user paused it.
        service.pausedByHost = true;
    }

    @Override
    public void onUserPresent() {
        if (service.pausedByHost) {
            if (!service.mediaController.isPausedByUser()) {
                service.videoView.start();
            }
            service.pausedByHost = false;
        }
    }

    @Override
    public void onScreenOn() {
        // do nothing
    }

    @Override
    public void onUnlocked() {
        // do nothing
    }
}
