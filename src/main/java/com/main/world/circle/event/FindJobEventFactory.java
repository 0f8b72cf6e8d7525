package com.main.world.circle.event;

import d.c.b.DefaultConstructorMarker;
import d.c.b.Intrinsics;
import de.greenrobot.event.EventBus;

/**
 * Posting helper exposed as FindJobEvent.Companion; only the marker constructor is public.
 */
public final class FindJobEventFactory {
    private FindJobEventFactory() {
    }

    public FindJobEventFactory(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Builds a new FindJobEvent from tag and posts it on the bus from EventBus.a().
     */
    public final void post(String tag) {
        Intrinsics.b(tag, "tag");
        FindJobEvent tagEvent = new FindJobEvent(tag);
        EventBus eventBus = EventBus.a();
        eventBus.e(tagEvent);
    }
}
