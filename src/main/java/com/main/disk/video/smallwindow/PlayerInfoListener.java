/*
 * Maps three player info codes to the loading overlay and subtitle updates. One hides the overlay,
 * one stops subtitle updates and shows the overlay, and one resumes both and may restart playback.
 * Other codes are ignored.
 */
package com.main.disk.video.smallwindow;

import com.melverel.yywplayer.OnInfoListener;
import com.melverel.yywplayer.VideoPlayer;

class PlayerInfoListener implements OnInfoListener {
    final VideoSwPlayService service;

    PlayerInfoListener(VideoSwPlayService service) {
        this.service = service;
    }

    @Override
    public boolean onInfo(VideoPlayer yywVideoView, int what, int extra) {
        switch (what) {
            case 10005:
                service.hideLoading();
                break;
            case 701:
                service.videoView.isPlaying();
                service.srtView.stopUpdating();
                service.showLoading();
                break;
            case 702:
                // Playback restarts here only if neither the screen-off pause nor the mobile-data
                // pause is active, so those pauses survive this event.
                if (!service.videoView.isPlaying() && !service.pausedByHost && !service.mobileNetworkPaused) {
                    service.videoView.start();
                }
                service.srtView.startUpdating();
                service.hideLoading();
                break;
        }
        return true;
    }
}
