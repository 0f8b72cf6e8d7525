package com.main.common.receiver;

import android.content.Context;
import android.os.Handler;

/**
 * Passes the "messages changed" broadcast to the given handler as message 417.
 */
public class MessageReceiver extends ActionReceiver {

    public MessageReceiver(Context context, Handler handler) {
        super(context, "com.melverel.androidclient.msgChangeBroadcast", handler, 417);
    }
}
