/*
 * Passes each message received by this WeakHandler to handleMessage of the WebBrowserActivity
 * given to the constructor.
 */
package com.oblefen.androidclient.UI;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class WebBrowserHandler extends WeakHandler<WebBrowserActivity> {

    public WebBrowserHandler(WebBrowserActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, WebBrowserActivity weakObj) {
        weakObj.handleMessage(msg);
    }
}
