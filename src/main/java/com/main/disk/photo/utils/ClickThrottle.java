package com.main.disk.photo.utils;

import com.oblefen.androidclient.utils.ClickUtils;

/**
 * Drops a tap that follows the last accepted one within half a second, so a screen does not
 * open twice.
 */
public class ClickThrottle {

    private static final long INTERVAL = 500;

    public static boolean isRapidClick() {
        return ClickUtils.isFastClick(INTERVAL);
    }
}
