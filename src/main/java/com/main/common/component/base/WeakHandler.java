/*
 * Handler that holds its target only through a WeakReference, so queued messages do not keep it
 * alive; messages arriving after collection are dropped, otherwise onMessage gets the live target.
 */
package com.main.common.component.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private WeakReference<T> ref;

    public WeakHandler(T object) {
        ref = new WeakReference<>(object);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final T object = ref.get();
        if (object == null) {
            return;
        }
        onMessage(msg, object);
    }

    public abstract void onMessage(Message msg, T activity);

}
