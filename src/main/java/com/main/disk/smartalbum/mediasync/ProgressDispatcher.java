/*
 * Shared broadcaster of integer progress. postProgress wraps the value in a handler message, and
 * the handler later calls notifyProgress to pass it to every registered listener.
 */
package com.main.disk.smartalbum.mediasync;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class ProgressDispatcher {
    private List<ProgressListener> listeners = new ArrayList<>();

    private Handler handler;

    ProgressDispatcher() {
        handler = new ProgressHandler(this);
    }

    /**
     * Returns the instance held by ProgressDispatcherHolder.
     */
    public static ProgressDispatcher getInstance() {
        return ProgressDispatcherHolder.instance;
    }

    public void addListener(ProgressListener listener) {
        // Adding the same listener twice makes it receive each value twice.
        listeners.add(listener);
    }

    public void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    public void postProgress(int progress) {
        handler.sendEmptyMessage(progress);
    }

    void notifyProgress(int progress) {
        for (ProgressListener listener : listeners) {
            listener.onProgress(progress);
        }
    }
}
