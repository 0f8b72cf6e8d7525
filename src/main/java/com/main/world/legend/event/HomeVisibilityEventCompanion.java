/*
 * Wraps a visibility flag in a new HomeVisibilityEvent and posts it through EventBusUtils.
 */
package com.main.world.legend.event;

import com.main.common.utils.EventBusUtils;

public final class HomeVisibilityEventCompanion {

    HomeVisibilityEventCompanion() {
    }

    public final void post(boolean visible) {
        EventBusUtils.post(new HomeVisibilityEvent(visible));
    }
}
