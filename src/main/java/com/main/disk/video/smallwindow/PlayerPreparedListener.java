/*
 * Runs once the player is prepared: it resets srtView, sets video layout 0, and seeks back to the
 * saved position held in videoInfo when both conditions below hold.
 */
package com.main.disk.video.smallwindow;

import com.melverel.yywplayer.OnPreparedListener;
import com.melverel.yywplayer.VideoPlayer;

class PlayerPreparedListener implements OnPreparedListener {

    final VideoSwPlayService service;

    PlayerPreparedListener(VideoSwPlayService videoSwPlayService) {
        service = videoSwPlayService;
    }

    @Override
    public void onPrepared(VideoPlayer vp) {
        service.srtView.reset();
        service.videoView.setVideoLayout(0);
        // resume from the last position when it is past the first five seconds
        if (service.videoInfo.getPosition() > 5000L && vp.getDuration() > 0L) {
            // The saved position is cut to whole seconds before the seek, so 12345 ms becomes 12
            // and the player seeks to 12000 ms.
            int seek = (int) (service.videoInfo.getPosition() / 1000L);
            service.videoView.seekTo((long) (seek * 1000));
        }
    }
}
