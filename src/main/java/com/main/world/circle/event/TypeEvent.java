/*
 * Holds a type string that cannot be null. The no-argument constructor produces an empty type
 * through a masked defaults constructor, and Companion exposes a factory that posts new instances.
 */
package com.main.world.circle.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TypeEvent {

    public static final TypeEventFactory Companion = new TypeEventFactory(null);
    private String type;

    public TypeEvent(String type) {
        // Throws on null, so getType never returns null.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
    }

    // Bit 0 of the mask selects the default empty type.
    public TypeEvent(String type, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : type);
    }

    public final String getType() {
        return this.type;
    }

    public TypeEvent() {
        // Passing null is harmless here because mask 1 substitutes the empty string before
        // checkParameterIsNotNull sees it.
        this(null, 1, null);
    }
}
