package com.main.world.circle.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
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
     * Wraps tag in a new TypeEvent and hands it to the bus returned by EventBus.getDefault().
     */
    public final void post(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        EventBus eventBus = EventBus.getDefault();
        TypeEvent typeEvent = new TypeEvent(tag);
        eventBus.post(typeEvent);
    }
}
