/*
 * Battery broadcast receiver that copies the charging state and level into the shared checker
 * fields and then asks the checker to act on them.
 */
package com.main.disk.photo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.common.log.Logger;

class BatteryReceiver extends BroadcastReceiver {

    final PhotoBackupChecker checker;

    BatteryReceiver(PhotoBackupChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("status",
                BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Only the charging status counts as charging; full, discharging or unknown all set false.
        checker.batteryCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING);

        Logger.debug(checker.tag, "isBatteryCharging:" + checker.batteryCharging);
        int level = intent.getIntExtra("level", 0);
        if (level != checker.batteryLevel) {
            Logger.debug(checker.tag, "battery level:" + level);
            checker.batteryLevel = level;
        }
        // Called after both fields are updated, so the check sees the fresh values.
        checker.checkBatteryStatus();
    }

}
