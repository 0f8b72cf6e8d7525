package com.main.common.utils;

/**
 * Registers screens on the app's event bus; see {@link EventBusUtils}.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        EventBusUtils.registerIfAbsent(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusUtils.unregisterIfRegistered(subscriber);
    }

    public static void post(Object event) {
        EventBusUtils.post(event);
    }
}
