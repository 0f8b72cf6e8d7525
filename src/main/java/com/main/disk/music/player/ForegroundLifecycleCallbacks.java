package com.main.disk.music.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.main.disk.music.util.ListenFloatWindowUtils;

/**
 * Registered by {@link MusicPlayerService} while it plays: the listening float window is shown
 * while one of the app's screens is in front and hidden while the app is in the background.
 */
class ForegroundLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final MusicPlayerService service;
    private int startedCount;
    private final Set<Activity> startedActivities =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    ForegroundLifecycleCallbacks(MusicPlayerService service) {
        this.service = service;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
        startedCount++;
        if (startedCount == 1) {
            ListenFloatWindowUtils.getInstance().showView();
            service.refreshNotification();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!startedActivities.remove(activity)) {
            return;
        }
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            ListenFloatWindowUtils.getInstance().hideView();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
