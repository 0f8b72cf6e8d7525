/*
 * Passes messages to the select-grid activity through a WeakHandler. Messages are dropped once the
 * activity is finishing, so no work runs on a closing screen.
 */
package com.main.common.component.picture;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class UploadPicHandler extends WeakHandler<UploadPicOrVideoSelectGridActivity> {

    public UploadPicHandler(UploadPicOrVideoSelectGridActivity owner) {
        super(owner);
    }

    @Override
    public void onMessage(Message message, UploadPicOrVideoSelectGridActivity owner) {

        if (owner.isFinishing()) {
            return;
        }
        owner.handleMessage(message);

    }
}
