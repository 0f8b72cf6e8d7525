package com.main.partner.message.activity;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Layout watcher of the record target view: while a popup recording is open, every layout change
 * of the target moves the popup back to it.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WeakReference<AbsRecorderAndPlayerActivity> activityRef;

    public GlobalLayoutListener(AbsRecorderAndPlayerActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onGlobalLayout() {
        AbsRecorderAndPlayerActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.showPopupAtTarget();
        }
    }
}
