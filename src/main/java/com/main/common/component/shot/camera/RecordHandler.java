/*
 * Routes every message it receives to VideoRecordController.processMessage, which runs the
 * recording progress loop.
 */
package com.main.common.component.shot.camera;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

public class RecordHandler extends WeakHandler<VideoRecordController> {

    public RecordHandler(VideoRecordController t) {
        super(t);
    }

    @Override
    public void onMessage(Message msg, VideoRecordController controller) {
        controller.processMessage(msg);
    }

}
