package com.main.push.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.oblefen.androidclient.DiskApplication;

/**
 * Shows the unread count on the launcher icon, for launchers that take the badge broadcast.
 */
public class BadgeHelper {

    public static void setCount(int count) {
        Context context = DiskApplication.getInstance();
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName component = launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
