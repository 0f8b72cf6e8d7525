package com.oblefen.androidclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens by class or intent. A context that is not an activity starts them in a new task.
 */
public class ActivityUtils {

    public static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Class<?> target) {
        launch(context, new Intent(context, target));
    }

    public static void startActivity(Context context, Class<?> target) {
        start(context, target);
    }

    public static void openActivity(Context context, Class<?> target) {
        start(context, target);
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }
}
