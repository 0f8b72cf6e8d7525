/*
 * Passes each message received by this WeakHandler to handleMessage of the
 * PiturueBrowserThumbActivity given to the constructor.
 */
package com.oblefen.androidclient.UI;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class ThumbBrowserHandler extends WeakHandler<PiturueBrowserThumbActivity> {

    public ThumbBrowserHandler(PiturueBrowserThumbActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, PiturueBrowserThumbActivity weakObj) {
        weakObj.handleMessage(msg);
    }
}
