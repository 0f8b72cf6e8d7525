package com.oblefen.androidclient.event;

import de.greenrobot.event.EventBus;

/**
 * Posted on EventBus when the app lock changed state (the gesture lock was passed or set).
 */
public class LockStateNotifier {

    public static void notifyChanged() {
        EventBus.getDefault().post(new LockStateNotifier());
    }
}
