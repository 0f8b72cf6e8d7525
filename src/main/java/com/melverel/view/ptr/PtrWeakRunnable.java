package com.melverel.view.ptr;

/**
 * A {@link WeakRunnable} whose work on its still-living target is {@link #onRefresh(Object)}.
 */
public abstract class PtrWeakRunnable<T> extends WeakRunnable<T> {

    public PtrWeakRunnable(T target) {
        super(target);
    }

    @Override
    public final void runOnTarget(T target) {
        onRefresh(target);
    }

    public abstract void onRefresh(T target);
}
