/*
 * Handler bound to the controller through WeakHandler that passes each message to notifyCallback,
 * which forwards it to the registered PlaybackCallback.
 */
package com.main.disk.video;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class VideoPlayHandler extends WeakHandler<VideoPlayController> {
    VideoPlayHandler(VideoPlayController controller) {
        super(controller);
    }

    @Override
    public void onMessage(Message msg, VideoPlayController controller) {
        controller.notifyCallback(msg);
    }
}
