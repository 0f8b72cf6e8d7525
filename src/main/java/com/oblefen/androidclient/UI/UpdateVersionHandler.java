/*
 * Passes each message received by this WeakHandler to handleMessage of the UpdateVersionActivity
 * given to the constructor.
 */
package com.oblefen.androidclient.UI;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class UpdateVersionHandler extends WeakHandler<UpdateVersionActivity> {

    public UpdateVersionHandler(UpdateVersionActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, UpdateVersionActivity weakObj) {
        weakObj.handleMessage(msg);
    }
}
