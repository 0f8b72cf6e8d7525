package com.oblefen.androidclient.message.client;

import android.os.Handler;

import com.main.common.component.tcp.push2.TcpPushManager;

/**
 * Signs the app out of the message (push) server.
 */
public class MessageConnector {

    /** Message sent to the handler once the sign-out is done. */
    public static final int LOGOUT_DONE = 0;

    /**
     * Unregisters from the push server off the main thread, then tells the handler
     * (LOGOUT_DONE).
     */
    public static void logout(final Handler handler) {
        new Thread(() -> {
            TcpPushManager.getInstance().unregister();
            handler.sendEmptyMessage(LOGOUT_DONE);
        }).start();
    }
}
