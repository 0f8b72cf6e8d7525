package com.main.life.lifetime.event;

/**
 * Tells the life pages whether their lists need loading again.
 */
public class LifeRefreshEvent {

    private final boolean refresh;

    public LifeRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean needRefresh() {
        return refresh;
    }
}
