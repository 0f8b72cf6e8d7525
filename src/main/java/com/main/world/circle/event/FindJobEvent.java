/*
 * Holds a tag string, and bases equality, hashing and toString on that tag. The shared Companion
 * factory offers a post method, which builds one of these events and sends it on the default
 * EventBus.
 */
package com.main.world.circle.event;

import kotlin.jvm.internal.Intrinsics;

public final class FindJobEvent {

    /**
     * A single factory is created once when the class loads; callers post through
     * FindJobEvent.Companion.post.
     */
    public static final FindJobEventFactory Companion = new FindJobEventFactory(null);
    private String tag;

    public final String getTag() {
        return this.tag;
    }

    public FindJobEvent(String tag) {
        // Throws when tag is null, so instances built here always hold a non-null tag.
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        this.tag = tag;
    }

    /**
     * Equal when same instance, or both are FindJobEvent with equal tags per Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FindJobEvent) {
                FindJobEvent other = (FindJobEvent) o;
                if (Intrinsics.areEqual((Object) this.tag, (Object) other.tag)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.tag;
        // The null guard yields 0; equal tags give equal hashes, which keeps hashCode consistent
        // with equals.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        // For example, the tag "a" produces the string FindJobEvent(tag=a).
        StringBuilder storeBuffer = new StringBuilder();
        storeBuffer.append("FindJobEvent(tag=");
        storeBuffer.append(this.tag);
        storeBuffer.append(")");
        return storeBuffer.toString();
    }
}
