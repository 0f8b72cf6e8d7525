package com.oblefen.androidclient.UI;

import android.os.Message;

import com.oblefen.androidclient.Base.BaseHandler;

/**
 * Passes the main screen's messages (receivers, loaders, the home message) to
 * MainBossActivity.handleMessage while the screen is alive.
 */
public class MainBossHandler extends BaseHandler<MainBossActivity> {

    public MainBossHandler(MainBossActivity owner) {
        super(owner);
    }

    @Override
    public void handleMessageProcess(Message msg, MainBossActivity owner) {
        if (owner != null) {
            owner.handleMessage(msg);
        }
    }
}
