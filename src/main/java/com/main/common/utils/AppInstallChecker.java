package com.main.common.utils;

import android.content.Context;

/**
 * Whether the Alipay app is on the device (the Alipay login way is offered only then).
 */
public class AppInstallChecker {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private static final AppInstallChecker INSTANCE = new AppInstallChecker();

    public static AppInstallChecker getInstance() {
        return INSTANCE;
    }

    public boolean isInstalled(Context context) {
        return DeviceUtils.isAppInstalled(context, ALIPAY_PACKAGE);
    }
}
