/*
 * Redraws the membership card through VipMainActivity.refreshVipView when the profile-change
 * broadcast registered in initViews arrives; the action match ignores case.
 */
package com.main.partner.vip.vip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserInfoChangedReceiver extends BroadcastReceiver {
    final VipMainActivity activity;

    UserInfoChangedReceiver(VipMainActivity outer) {
        activity = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.melverel.androidclient.username.pic.gender.changed".equalsIgnoreCase(intent.getAction())) {
            activity.refreshVipView();
        }
    }
}
