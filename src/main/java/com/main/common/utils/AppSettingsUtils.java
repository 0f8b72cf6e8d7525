/*
 * Opens the scan screen (CaptureActivity) from any Context; FLAG_ACTIVITY_NEW_TASK lets the start
 * work even when the context is not an Activity.
 */
package com.main.common.utils;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.zbar.CaptureActivity;

public class AppSettingsUtils {
    /**
     * 跳转到扫码页
     */
    public static void startScan(Context context){
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
