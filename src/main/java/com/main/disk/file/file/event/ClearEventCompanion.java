/*
 * Holds the post action for ClearEvent: each call sends a fresh ClearEvent through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;


public final class ClearEventCompanion {

    public final void post() {
        EventBusUtils.post(new ClearEvent());
    }

    private ClearEventCompanion() {
    }

    public ClearEventCompanion(Object $constructor_marker) {
        this();
    }
}
