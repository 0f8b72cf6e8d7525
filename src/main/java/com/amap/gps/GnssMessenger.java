/*
 * Wraps a Handler so GNSS status events can be posted to it; send fills what and obj and posts,
 * and the handler's looper thread receives the message later.
 */
package com.amap.gps;

import android.os.Handler;
import android.os.Message;

class GnssMessenger {
    private Handler handler;

    GnssMessenger(Handler handler) {
        this.handler = handler;
    }

    void send(int what, Object message) {
        Message msg = this.handler.obtainMessage();
        msg.what = what;
        msg.obj = message;
        msg.sendToTarget();
    }
}
