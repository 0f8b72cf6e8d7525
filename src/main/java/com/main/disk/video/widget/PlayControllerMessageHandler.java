package com.main.disk.video.widget;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Hands the controller's messages (fade out, progress) to MediaController.handleMessage while the
 * controller is alive.
 */
class PlayControllerMessageHandler extends WeakHandler<MediaController> {

    PlayControllerMessageHandler(MediaController controller) {
        super(controller);
    }

    @Override
    public void onMessage(Message msg, MediaController controller) {
        controller.handleMessage(msg);
    }
}
