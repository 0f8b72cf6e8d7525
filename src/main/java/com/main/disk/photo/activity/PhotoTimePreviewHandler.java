/*
 * Routes every Message it receives to the activity's handleMessage. The activity comes from the
 * WeakHandler base class, which is given it in the constructor.
 */
package com.main.disk.photo.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class PhotoTimePreviewHandler extends WeakHandler<PhotoTimePreviewActivity> {
    public PhotoTimePreviewHandler(PhotoTimePreviewActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, PhotoTimePreviewActivity activity) {
        activity.handleMessage(msg);
    }
}
