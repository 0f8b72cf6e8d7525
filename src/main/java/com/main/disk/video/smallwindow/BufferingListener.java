/*
 * Buffering-progress callbacks from the player arrive here, but the method body is empty, so the
 * reported percentage has no effect on the small window.
 */
package com.main.disk.video.smallwindow;

import com.melverel.yywplayer.OnBufferingUpdateListener;
import com.melverel.yywplayer.VideoPlayer;

class BufferingListener implements OnBufferingUpdateListener {
    final VideoSwPlayService service;

    BufferingListener(VideoSwPlayService service) {
        this.service = service;
    }

    @Override
    public void onBufferingUpdate(VideoPlayer yywVideoView, int progress) {
    }
}
