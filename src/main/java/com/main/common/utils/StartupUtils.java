package com.main.common.utils;

import android.app.Activity;

import com.oblefen.androidclient.service.AppManager;

/**
 * Work the main screen does once it has started.
 */
public class StartupUtils {

    /**
     * A new session may stop the services again when it ends: the flag the last stop left set is
     * cleared.
     */
    public static void init(Activity activity) {
        AppManager.resetServicesFlag(activity);
    }
}
