package com.main.common.component.crash;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installs the app's crash screen: an uncaught exception on any thread opens
 * {@link DefaultErrorActivity} with the stack trace instead of the system crash dialog.
 */
public final class CrashManager {

    private static final String TAG = "CrashManager";

    private CrashManager() {
    }

    public static void init(final Application application) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(TAG, "uncaught exception in " + thread.getName(), throwable);
            try {
                StringWriter trace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(trace));
                Intent intent = new Intent(application, DefaultErrorActivity.class);
                intent.putExtra(CrashHelper.EXTRA_ERROR_MESSAGE, trace.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                application.startActivity(intent);
            } catch (Throwable t) {
                Log.e(TAG, "cannot show the crash screen", t);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                    return;
                }
            }
            CrashHelper.killCurrentProcess();
        });
    }
}
