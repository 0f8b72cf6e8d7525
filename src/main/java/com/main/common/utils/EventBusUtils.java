/*
 * Thin static wrappers over the default greenrobot EventBus instance, used to register subscribers
 * and to post plain or sticky events.
 */
package com.main.common.utils;

import de.greenrobot.event.EventBus;

/**
 * Each IfAbsent/IfRegistered method checks registration first, so calling it twice neither
 * registers a subscriber twice nor unregisters one that was never registered.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /**
     * Plain unregister has no registration check, unlike unregisterIfRegistered.
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void registerIfAbsent(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void registerStickyIfAbsent(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            // registerSticky also delivers to the new subscriber's handlers the most recent sticky
            // events already posted.
            EventBus.getDefault().registerSticky(subscriber);
        }
    }

    public static void unregisterIfRegistered(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The event is kept as the latest of its class, so later sticky registrations receive it as
     * well.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
