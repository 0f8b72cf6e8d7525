/*
 * Declares a broadcast receiver for shutdown whose onReceive does nothing with the intent.
 */
package com.oblefen.androidclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关机广播接收器
 */
public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
