package com.oblefen.androidclient.Base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner weakly. A message is passed on to
 * handleMessageProcess only while the owner is still alive.
 */
public abstract class BaseHandler<T> extends Handler {

    private WeakReference<T> ownerRef;

    public BaseHandler() {
        super(Looper.getMainLooper());
    }

    public BaseHandler(T owner) {
        super(Looper.getMainLooper());
        this.ownerRef = new WeakReference<T>(owner);
    }

    public T getOwner() {
        return ownerRef != null ? ownerRef.get() : null;
    }

    @Override
    public void handleMessage(Message msg) {
        T owner = getOwner();
        if (owner != null || ownerRef == null) {
            handleMessageProcess(msg, owner);
        }
    }

    public abstract void handleMessageProcess(Message msg, T owner);
}
