/*
 * Runs a one-second skip countdown on a LogActivity. Each message 1 decrements recLen, shows the
 * new value on the skip label, and then either reposts itself or, at zero, swaps the label for the
 * loading view and calls doAuth.
 */
package com.main.partner.user.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.lang.ref.WeakReference;

class SkipCountdownHandler extends Handler {
    /**
     * A weak reference lets a finished activity be collected; once it is gone, handleMessage drops
     * the message.
     */
    private final WeakReference<LogActivity> activityRef;

    public SkipCountdownHandler(LogActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LogActivity activity = activityRef.get();
        if(activity==null){
            return;
        }
        if (msg.what == 1) {

            // For example, with recLen 3 the label shows (2), then (1), then (0), and doAuth runs
            // on the third tick.
            activity.recLen--;
            activity.skipView.setText(DiskApplication.getInstance().getString(R.string.skip) + "(" + activity.recLen + ")");

            if (activity.recLen > 0) {
                sendMessageDelayed(obtainMessage(1), 1000);
            } else {
                activity.skipView.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.doAuth();
            }
        }
    }
}
