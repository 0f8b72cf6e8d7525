/*
 * Holds its target only weakly, so a pending Runnable does not keep it alive; run() does nothing
 * once the target has been collected.
 */
package com.melverel.view.ptr;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<T> implements Runnable {

    private WeakReference<T> targetRef;

    public WeakRunnable(T target) {
        targetRef = new WeakReference<T>(target);
    }

    @Override
    public void run() {
        final T target = targetRef.get();
        if (target == null) {
            return;
        }

        runOnTarget(target);
    }

    public abstract void runOnTarget(T target);
}
