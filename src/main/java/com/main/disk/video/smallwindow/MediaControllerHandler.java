/*
 * Hands each message this handler receives to handleMessage of the SwMediaController it was built
 * with.
 */
package com.main.disk.video.smallwindow;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class MediaControllerHandler extends WeakHandler<SwMediaController> {

    public MediaControllerHandler(SwMediaController swMediaController) {
        super(swMediaController);
    }

    @Override
    public void onMessage(Message msg, SwMediaController swMediaController) {
        swMediaController.handleMessage(msg);
    }
}
