/*
 * Routes each message this handler receives to onProgressTick of the service it was built with,
 * where the 100 ms progress loop runs.
 */
package com.main.disk.video.smallwindow;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * 分发消息, 减弱不确定引用的影响.
 */
class ServiceHandler extends WeakHandler<VideoSwPlayService> {
    public ServiceHandler(VideoSwPlayService ref) {
        super(ref);
    }

    @Override
    public void onMessage(Message msg, VideoSwPlayService videoSwPlayService) {
        videoSwPlayService.onProgressTick(msg);
    }
}
