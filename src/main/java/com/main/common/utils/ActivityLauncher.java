package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    /**
     * context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void startActivityForResult2(Context context, Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context, Class<?> cls) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // A non-Activity context has no task to join, so NEW_TASK is required to start from it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * No null check here and no NEW_TASK flag is added; the caller supplies both.
     */
    public static void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void startIntentForResult(Context context, Intent intent, int requestCode) {
        (((Activity) context)).startActivityForResult(intent, requestCode);
    }

}
