/*
 * Base for every scan-result handler, holding the host activity and the raw scanned text.
 * Subclasses implement handleResult, and the final package-private getters limit access to
 * handlers in this package.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;

/**
 *
 *      结果处理的基类
 *
 *
 * 二维码扫描
 */
public abstract class ResultHandler {
    private static final String TAG = "e";

    private final Activity activity;
    private final String result;

    public ResultHandler(Activity activity, String rawResult) {
        this.activity = activity;
        this.result = rawResult;
    }

    final Activity getActivity() {
        return activity;
    }

    final String getResult() {
        return result;
    }

    public abstract void handleResult();
}
