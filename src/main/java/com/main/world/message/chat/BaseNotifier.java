/*
 * Base for notifiers that keep a list of T items and cancel shown notifications by id.
 */
package com.main.world.message.chat;

import android.app.NotificationManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNotifier<T> {
    protected List<T> items = new ArrayList<>();//抽象类定义一个变量，这样每一个类都可以使用

    public NotificationManager notificationManager;

    public void cancelNotification(int id) {
        // notificationManager must be set before this is called, since nothing here assigns it.
        notificationManager.cancel(id);
    }

}
