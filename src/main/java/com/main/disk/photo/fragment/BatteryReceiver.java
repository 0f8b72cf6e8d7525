package com.main.disk.photo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the upload bar that the battery state changed, so it can show or clear the low-battery
 * state.
 */
class BatteryReceiver extends BroadcastReceiver {

    private final PhotoUploadBarFragment fragment;

    BatteryReceiver(PhotoUploadBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.showBatteryStatusChange();
    }
}
