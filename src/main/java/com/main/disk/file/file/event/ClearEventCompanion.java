package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Posts a new, empty ClearEvent on each call; the constructor that takes a marker only forwards to
 * the private one.
 */
public final class ClearEventCompanion {

    public final void post() {
        EventBusUtils.post(new ClearEvent());
    }

    private ClearEventCompanion() {
    }

    public ClearEventCompanion(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
