/*
 * Pauses a playing video when the phone starts ringing. The idle and off-hook states are ignored,
 * so playback does not resume on its own after the call.
 */
package com.main.disk.video.smallwindow;

import com.main.common.utils.CallStateListener;

class ServicePlaybackListener implements CallStateListener {
    final VideoSwPlayService service;

    ServicePlaybackListener(VideoSwPlayService service) {
        this.service = service;
    }

    @Override
    public void onRinging() {
        if (service.videoView != null && service.videoView.isPlaying()) {
            service.videoView.pause();
        }
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onOffhook() {

    }
}
