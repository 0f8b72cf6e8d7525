/*
 * Holds whether the home page is visible. The no-argument constructor defaults this to false, and
 * the static companion posts new instances.
 */
package com.main.world.legend.event;

/**
 * 主页可见事件
 */

public final class HomeVisibilityEvent {

    public static final HomeVisibilityEventCompanion companion = new HomeVisibilityEventCompanion();
    private boolean visible;

    public final boolean getVisible() {
        return this.visible;
    }

    public HomeVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public HomeVisibilityEvent() {
        this(false);
    }
}
