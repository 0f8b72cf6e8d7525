/*
 * Exposes FindJobFragment's event tag and city list cache key as instance getters. Each call reads
 * the static value again, so nothing is cached here.
 */
package com.main.world.circle.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FindJobFragmentKeys {
    private FindJobFragmentKeys() {
    }

    public FindJobFragmentKeys(DefaultConstructorMarker marker) {
        this();
    }

    public final String getFirstKey() {
        return FindJobFragment.getEventTag();
    }

    public final String getSecondKey() {
        return FindJobFragment.getCityListCacheKey();
    }

}
