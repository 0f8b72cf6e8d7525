/*
 * Passes each message this handler receives, together with the activity the base class supplies,
 * to MsgPreviewPicActivity's static handleMessage.
 */
package com.main.world.message.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class MsgPreviewPicHandler extends WeakHandler<MsgPreviewPicActivity> {
    MsgPreviewPicHandler(MsgPreviewPicActivity activity) {
        super(activity);
    }


    @Override
    public void onMessage(Message msg, MsgPreviewPicActivity manager) {
        MsgPreviewPicActivity.handleMessage(manager, msg);
    }
}
