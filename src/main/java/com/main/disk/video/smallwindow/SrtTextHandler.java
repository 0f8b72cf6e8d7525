/*
 * Passes each message the handler receives to handleMessage of the SrtTextView it was built with.
 */
package com.main.disk.video.smallwindow;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class SrtTextHandler extends WeakHandler<SrtTextView> {

    public SrtTextHandler(SrtTextView ref) {
        super(ref);
    }

    @Override
    public void onMessage(Message msg, SrtTextView ref) {
        ref.handleMessage(msg);
    }
}
