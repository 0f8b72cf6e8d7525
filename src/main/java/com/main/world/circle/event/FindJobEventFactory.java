package com.main.world.circle.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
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
     * Builds a new FindJobEvent from tag and posts it on the bus from EventBus.getDefault().
     */
    public final void post(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        FindJobEvent tagEvent = new FindJobEvent(tag);
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(tagEvent);
    }
}
