/*
 * Static helpers that start an activity from a Context, given either a target class or a prepared
 * Intent, with or without a request code. The for-result variants cast the context to Activity, so
 * callers must pass an activity. The class-based start skips a null context and adds a new-task
 * flag for non-activity contexts. The start, launch and startForResult overloads only delegate to
 * these four methods.
 */
package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    /**
     * Like startIntentForResult, this throws ClassCastException for a non-Activity context; the
     * result comes back to that activity's onActivityResult with requestCode.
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
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * No null check and no flag handling: the intent is started exactly as the caller built it.
     */
    public static void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startIntentForResult(Context context, Intent intent, int requestCode) {
        (((Activity) context)).startActivityForResult(intent, requestCode);
    }

    /** Same as {@link #startActivityForResult2(Context, Class, int)}. */
    public static void startForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult2(context, cls, requestCode);
    }

    /** Same as {@link #startIntentForResult(Context, Intent, int)}. */
    public static void startForResult(Context context, Intent intent, int requestCode) {
        startIntentForResult(context, intent, requestCode);
    }

    /** Same as {@link #startActivity(Context, Class)}. */
    public static void start(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    /** Same as {@link #startIntent(Context, Intent)}. */
    public static void start(Context context, Intent intent) {
        startIntent(context, intent);
    }

    /** Same as {@link #startActivity(Context, Class)}. */
    public static void launch(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    /** Same as {@link #startIntent(Context, Intent)}. */
    public static void launch(Context context, Intent intent) {
        startIntent(context, intent);
    }

}
