package com.main.common.utils;

import android.content.Context;

/**
 * Whether the Weibo app is on the device (the Weibo login way is offered only then).
 */
public class OfficeChecker {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static final OfficeChecker INSTANCE = new OfficeChecker();

    public static OfficeChecker getInstance() {
        return INSTANCE;
    }

    public boolean isInstalled(Context context) {
        return DeviceUtils.isAppInstalled(context, WEIBO_PACKAGE);
    }
}
