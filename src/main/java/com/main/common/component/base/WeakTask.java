package com.main.common.component.base;

import java.lang.ref.WeakReference;

/**
 * A Runnable that holds its object weakly and runs {@link #runWith(Object)} only while the object
 * is still there, so a posted task doesn't keep a closed screen alive.
 */
public abstract class WeakTask<T> implements Runnable {

    private final WeakReference<T> reference;

    public WeakTask(T object) {
        reference = new WeakReference<>(object);
    }

    @Override
    public final void run() {
        T object = reference.get();
        if (object != null) {
            runWith(object);
        }
    }

    public abstract void runWith(T object);
}
