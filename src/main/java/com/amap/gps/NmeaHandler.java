/*
 * Handler that unpacks the timestamp and nmea entries from a message's data bundle, where
 * NmeaListenerEntry packs them, and calls the callback on this handler's looper.
 */
package com.amap.gps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NmeaHandler extends Handler {
    private NmeaCallback listener;

    NmeaHandler(NmeaCallback callback, Looper looper) {
        super(looper);
        this.listener = callback;
    }

    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        this.listener.onNmeaReceived(bundle.getLong("timestamp"), bundle.getString("nmea"));
    }
}
