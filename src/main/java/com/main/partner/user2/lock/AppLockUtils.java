package com.main.partner.user2.lock;

import android.content.Context;

import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.oblefen.androidclient.DiskApplication;

/**
 * Whether the gesture lock is on and whether it is to be shown now.
 */
public class AppLockUtils {

    /**
     * The lock is on while a pattern is saved for the account.
     */
    public static boolean isLockEnabled(Context context) {
        return GestureLockPrefs.hasPattern(context);
    }

    /**
     * The lock screen is due when the lock is on, unless the app asked to skip it once (after
     * another app it started, such as the camera, returns); that skip is used up here.
     */
    public static boolean shouldLock(Context context) {
        DiskApplication app = DiskApplication.getInstance();
        boolean show = app.isNeedShowGestureLock();
        app.setNeedShowGestureLock(true);
        return show && isLockEnabled(context);
    }
}
