/*
 * Passes each message received by this WeakHandler to handleMessage of the VCardEditorActivity
 * given to the constructor.
 */
package com.oblefen.androidclient.UI;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class VCardEditorHandler extends WeakHandler<VCardEditorActivity> {

    public VCardEditorHandler(VCardEditorActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, VCardEditorActivity weakObj) {
        weakObj.handleMessage(msg);
    }
}
