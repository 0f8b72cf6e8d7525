/*
 * Posts a legacy GPS status event code to a Handler in arg1, leaving what at its default of 0.
 */
package com.amap.gps;

import android.os.Handler;
import android.os.Message;

class GpsMessenger {
    private Handler handler;

    GpsMessenger(Handler handler) {
        this.handler = handler;
    }

    void send(int status) {
        Message msg = this.handler.obtainMessage();
        msg.arg1 = status;
        msg.sendToTarget();
    }
}
