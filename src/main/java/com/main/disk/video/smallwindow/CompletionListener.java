/*
 * When the player reports that the video has played to its end, this logs it and posts the stop
 * event, which closes the small window and by default exits the app.
 */
package com.main.disk.video.smallwindow;

import com.common.log.Logger;
import com.melverel.yywplayer.OnCompletionListener;
import com.melverel.yywplayer.VideoPlayer;

class CompletionListener implements OnCompletionListener {
    final VideoSwPlayService service;

    CompletionListener(VideoSwPlayService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(VideoPlayer yywVideoView) {
        Logger.log("VideoSwPlayService", "播放完成.");
        VideoSwPlayService.stopSmallWindow();
    }
}
