package com.main.common.component.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the app's Application. It follows the started activities to tell when the app comes to
 * the foreground or goes to the background, and holds the main-thread handler.
 */
public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /** When set, the account and settings are re-read from multi-process preferences on every call. */
    protected boolean needLock;

    /** The text of the permission tips dialog now shown (0 when none), so one text shows once. */
    public static int permissionTipsTextRes;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startedActivities;
    private boolean needShowGestureLock = true;
    private boolean appInitialized;

    /** Starts following the activities; call once from onCreate of the main process. */
    protected void initApp() {
        if (appInitialized) {
            return;
        }
        appInitialized = true;
        registerActivityLifecycleCallbacks(this);
    }

    public Handler getHandler() {
        return handler;
    }

    /** Whether one of the app's activities is started. */
    public boolean isForeground() {
        return startedActivities > 0;
    }

    public void setNeedShowGestureLock(boolean needShowGestureLock) {
        this.needShowGestureLock = needShowGestureLock;
    }

    public boolean isNeedShowGestureLock() {
        return needShowGestureLock;
    }

    /** Called when the first activity starts after the app was in the background. */
    public abstract void onForeground();

    /** Called when the last started activity stops. */
    public abstract void onBackground();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1) {
            onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
            if (startedActivities == 0) {
                onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
