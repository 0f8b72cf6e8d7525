/*
 * Handler bound to a ProgressDispatcher. It reads each message's what field as the progress value
 * and passes it to notifyProgress.
 */
package com.main.disk.smartalbum.mediasync;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class ProgressHandler extends WeakHandler<ProgressDispatcher> {
    public ProgressHandler(ProgressDispatcher progressDispatcher) {
        super(progressDispatcher);
    }

    @Override
    public void onMessage(Message msg, ProgressDispatcher ref) {
        ref.notifyProgress(msg.what);
    }
}
