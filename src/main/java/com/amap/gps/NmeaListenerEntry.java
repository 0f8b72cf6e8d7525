/*
 * Pairs an NmeaCallback with an NmeaHandler on a looper, so each sentence is posted to and
 * delivered on that looper's thread.
 */
package com.amap.gps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NmeaListenerEntry {
    NmeaCallback listener;
    private Handler handler;

    NmeaListenerEntry(NmeaCallback callback, Looper looper) {
        this.listener = callback;
        if(looper == null) {
            looper = Looper.getMainLooper();
        }

        this.handler = new NmeaHandler(this.listener, looper);
    }

    void dispatchNmea(long timestamp, String nmea) {
        Message message = this.handler.obtainMessage();
        message.getData().putLong("timestamp", timestamp);
        message.getData().putString("nmea", nmea);
        message.sendToTarget();
    }

    boolean matches(NmeaCallback listener, Looper looper) {
        // Null is read as the main looper here too, so an entry created with null matches a later
        // request made with null or with the main looper.
        Looper looper1 = looper == null?Looper.getMainLooper():looper;
        return this.listener == listener && this.handler.getLooper() == looper1;
    }
}
