/*
 * Holder for notifyLoginChanged, which posts a new DeviceLoginHelper through EventBusUtils so
 * subscribers can react to a change in logged-in devices.
 */
package com.main.partner.device.helper;

import com.main.common.utils.EventBusUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Companion {

    private Companion() {
    }

    /**
     * The marker argument is not used. This constructor only lets DeviceLoginHelper create the
     * instance by passing null.
     */
    public Companion(DefaultConstructorMarker marker) {
        this();
    }

    public final void notifyLoginChanged() {
        EventBusUtils.post(new DeviceLoginHelper());
    }
}
