/*
 * Passes each message it handles, together with the PreviewPicActivity held through WeakHandler,
 * to that activity's handleMessage.
 */
package com.main.world.circle.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class PreviewHandler extends WeakHandler<PreviewPicActivity> {

    public PreviewHandler(PreviewPicActivity reference) {
        super(reference);
    }

    @Override
    public void onMessage(Message msg, PreviewPicActivity reference) {
        reference.handleMessage(msg);
    }
}
