/*
 * Forwards each message that WeakHandler delivers to the picture browser activity's own
 * handleMessage.
 */
package com.main.world.dynamic.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class PictureBrowserHandler extends WeakHandler<DynamicPictureBrowserActivity> {

    public PictureBrowserHandler(DynamicPictureBrowserActivity context) {
        super(context);
    }

    @Override
    public void onMessage(Message msg, DynamicPictureBrowserActivity context) {
        context.handleMessage(msg);
    }
}
