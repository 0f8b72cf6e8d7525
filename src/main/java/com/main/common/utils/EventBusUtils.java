package com.main.common.utils;

import de.greenrobot.event.EventBus;

/**
 * Each method checks registration first, so calling it twice neither registers a subscriber twice
 * nor unregisters one that was never registered.
 */
public class EventBusUtils {

    public static void registerIfAbsent(Object subscriber) {
        if (!EventBus.a().c(subscriber)) {
            EventBus.a().a(subscriber);
        }
    }

    public static void registerStickyIfAbsent(Object subscriber) {
        if (!EventBus.a().c(subscriber)) {
            EventBus.a().b(subscriber);
        }
    }

    public static void unregisterIfRegistered(Object subscriber) {
        if (EventBus.a().c(subscriber)) {
            EventBus.a().d(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.a().e(event);
    }

    public static void postSticky(Object event) {
        EventBus.a().f(event);
    }
}
