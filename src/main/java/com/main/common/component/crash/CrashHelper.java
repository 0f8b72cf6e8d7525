package com.main.common.component.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.oblefen.androidclient.R;

/**
 * Carries a crash to {@link DefaultErrorActivity} (the error text, the screen to restart and an
 * optional callback, as intent extras) and restarts the app from there.
 */
public final class CrashHelper {

    static final String EXTRA_ERROR_MESSAGE = "crash_error_message";
    static final String EXTRA_RESTART_CLASS = "crash_restart_class";
    static final String EXTRA_CALLBACK = "crash_callback";
    static final String EXTRA_ERROR_IMAGE = "crash_error_image";

    private CrashHelper() {
    }

    public static Class<?> getRestartClass(Intent intent) {
        return (Class<?>) intent.getSerializableExtra(EXTRA_RESTART_CLASS);
    }

    public static CrashCallback getCrashCallback(Intent intent) {
        return (CrashCallback) intent.getSerializableExtra(EXTRA_CALLBACK);
    }

    public static boolean hasErrorMessage(Intent intent) {
        return intent.hasExtra(EXTRA_ERROR_MESSAGE);
    }

    public static String getErrorMessage(Context context, Intent intent) {
        return intent.getStringExtra(EXTRA_ERROR_MESSAGE);
    }

    public static int getErrorImage(Intent intent) {
        return intent.getIntExtra(EXTRA_ERROR_IMAGE, R.mipmap.ic_launcher);
    }

    /** Starts the given screen as a fresh task, tells the callback, and ends this process. */
    public static void launchWithCallback(Activity activity, Intent intent, CrashCallback callback) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (callback != null) {
            callback.onRestart();
        }
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }

    /** Restarts the app from its launcher screen. */
    public static void invokeRestart(Activity activity, CrashCallback callback) {
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            if (callback != null) {
                callback.onRestart();
            }
            activity.finish();
            killCurrentProcess();
            return;
        }
        launchWithCallback(activity, intent, callback);
    }

    static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
