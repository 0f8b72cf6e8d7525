/*
 * Finishes the activity 300 seconds after the last call to onActivity, using a single-thread
 * scheduled executor with threads from TimerThreadFactory. Each call cancels the pending finish
 * and schedules a new one, so at most one is pending at a time. shutdown cancels the pending
 * finish before stopping the executor.
 */
package com.main.common.component.zbar.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 */
public final class InactivityTimer {

    private final Activity activity;
    private final ScheduledExecutorService inactivityTimer = Executors.newSingleThreadScheduledExecutor(
        new TimerThreadFactory()
    );
    private ScheduledFuture<?> inactivityFuture = null;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        // The countdown starts as soon as the timer is built.
        onActivity();
    }

    public void onActivity() {
        cancel();
        // 300 seconds is five minutes; ActivityFinisher calls finish when the delay ends.
        inactivityFuture = inactivityTimer.schedule(new ActivityFinisher(activity),
            300, TimeUnit.SECONDS);
    }

    private void cancel() {
        if (inactivityFuture != null) {
            // Passing true also interrupts the task if it is already running.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        // The pending task is cancelled first, so no delayed finish is left when the executor
        // shuts down.
        inactivityTimer.shutdown();
    }

}
