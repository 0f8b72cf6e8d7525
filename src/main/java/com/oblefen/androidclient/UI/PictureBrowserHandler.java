/*
 * Routes messages received on this handler to PictureBrowserActivity.handlerMessage, and skips
 * them when WeakHandler supplies no activity.
 */
package com.oblefen.androidclient.UI;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

public class PictureBrowserHandler extends WeakHandler<PictureBrowserActivity> {

    public PictureBrowserHandler(PictureBrowserActivity host) {
        super(host);
    }

    @Override
    public void onMessage(Message msg, PictureBrowserActivity weakObj) {
        if (weakObj == null) {
            return;
        }
        weakObj.handlerMessage(msg);
    }
}
