package com.oblefen.androidclient.service;

import android.content.Context;

import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.oblefen.androidclient.DiskApplication;

/**
 * Clears the signed-in user's app-lock data (pattern, hidden-line choice, error count), as done
 * when the lock is reset before logging out.
 */
public class LockDataCleaner {

    /** True when no pattern is stored afterwards. */
    public static boolean clean() {
        Context context = DiskApplication.getInstance();
        GestureLockPrefs.savePattern(context, "");
        GestureLockPrefs.setHideLockLine(context, false);
        GestureLockPrefs.setErrorCount(context, 0);
        GestureLockPrefs.setUnlocked(context, false);
        return !GestureLockPrefs.hasPattern(context);
    }
}
