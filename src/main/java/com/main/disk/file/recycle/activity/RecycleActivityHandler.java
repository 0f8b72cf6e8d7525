/*
 * Routes every message this handler receives to the activity's handleMessage, using the activity
 * instance the base class passes to onMessage.
 */
package com.main.disk.file.recycle.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class RecycleActivityHandler extends WeakHandler<RecycleActivity> {

    public RecycleActivityHandler(RecycleActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, RecycleActivity activity) {
        activity.handleMessage(msg);
    }
}
