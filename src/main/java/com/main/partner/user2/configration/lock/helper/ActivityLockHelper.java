package com.main.partner.user2.configration.lock.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers which lock screen is open, so that another is not stacked on it.
 */
public class ActivityLockHelper {

    private static WeakReference<Activity> lockActivity = new WeakReference<>(null);
    private static String lockActivityName;

    public static synchronized void recordActivity(Activity activity, String name) {
        lockActivity = new WeakReference<>(activity);
        lockActivityName = name;
    }

    /**
     * Whether the lock screen of that class is open and not finishing.
     */
    public static synchronized boolean isShowing(String name) {
        Activity activity = lockActivity.get();
        return activity != null && !activity.isFinishing() && name.equals(lockActivityName);
    }
}
