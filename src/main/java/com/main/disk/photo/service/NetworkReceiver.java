/*
 * Forwards every network broadcast it receives to the checker along with the receiving context;
 * the intent's contents are not read.
 */
package com.main.disk.photo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkReceiver extends BroadcastReceiver {

    final PhotoBackupChecker checker;

    NetworkReceiver(PhotoBackupChecker checker) {
        this.checker = checker;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        checker.onNetworkChanged(context);

    }

}
