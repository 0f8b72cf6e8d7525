/*
 * Listens for battery broadcasts and writes the level and charging state into
 * SmartAlbumBackUpActivity. It then posts message 3 to the activity's UI handler when the device
 * is charging, or message 2 when it is on battery and low.
 */
package com.main.disk.smartalbum.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Message;

class BackUpStatusReceiver extends BroadcastReceiver {
    final SmartAlbumBackUpActivity activity;

    BackUpStatusReceiver(SmartAlbumBackUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status yields -1, which matches neither constant and so counts as not
        // charging.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        // A missing level defaults to 0, which is below the threshold of 15.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        activity.batteryLevel = level;
        if (isCharging) {
            activity.isCharging = true;
            Message msg = activity.uiHandler.obtainMessage();
            msg.what = 3;
            activity.uiHandler.sendMessage(msg);
        } else {
            // On battery at level 15 or above, nothing is posted and isCharging keeps its old
            // value, so unplugging at level 40 leaves it true.
            if (level < 15) {
                activity.isCharging = false;
                Message msg = activity.uiHandler.obtainMessage();
                msg.what = 2;
                activity.uiHandler.sendMessage(msg);
            }
        }
    }
}
