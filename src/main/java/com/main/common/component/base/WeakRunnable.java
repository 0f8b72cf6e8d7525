/*
 * Runnable that holds its target weakly and calls onRun only if the target has not been collected
 * by the time run executes.
 */
package com.main.common.component.base;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<T> implements Runnable {

    private WeakReference<T> ref;

    public WeakRunnable(T object) {
        ref = new WeakReference<>(object);
    }

    @Override
    public void run() {
        final T object = ref.get();
        if (object == null) {
            return;
        }
        onRun(object);
    }


    public abstract void onRun(T object);
}
