package com.main.world.circle.event;

import d.c.b.DefaultConstructorMarker;
import d.c.b.Intrinsics;
import de.greenrobot.event.EventBus;

/**
 * Posting helper exposed as TypeEvent.Companion; only the marker constructor is public.
 */
public final class TypeEventFactory {
    private TypeEventFactory() {
    }

    public TypeEventFactory(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Wraps tag in a new TypeEvent and hands it to the bus returned by EventBus.a().
     */
    public final void post(String tag) {
        Intrinsics.b(tag, "tag");
        EventBus eventBus = EventBus.a();
        TypeEvent typeEvent = new TypeEvent(tag);
        eventBus.e(typeEvent);
    }
}
