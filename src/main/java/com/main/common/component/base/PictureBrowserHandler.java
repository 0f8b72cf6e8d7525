/*
 * Forwards every message to handleHideMessage while WeakHandler can still reach the activity.
 */
package com.main.common.component.base;

import android.os.Message;

class PictureBrowserHandler extends WeakHandler<BasePictureBrowserActivity> {

    public PictureBrowserHandler(BasePictureBrowserActivity context) {
        super(context);
    }

    @Override
    public void onMessage(Message msg, BasePictureBrowserActivity object) {
        object.handleHideMessage(msg);
    }
}
