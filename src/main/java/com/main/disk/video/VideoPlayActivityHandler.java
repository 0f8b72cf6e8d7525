/*
 * Handler bound to the activity through WeakHandler, which forwards every message it receives to
 * the activity's handleMessage.
 */
package com.main.disk.video;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class VideoPlayActivityHandler extends WeakHandler<VideoVitamioPlayActivity> {
    public VideoPlayActivityHandler(VideoVitamioPlayActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, VideoVitamioPlayActivity activity) {
        activity.handleMessage(msg);
    }
}
