/*
 * Orders SearchCity values for JobAreaCallback's sort, through a single shared stateless instance.
 */
package com.main.world.circle.post;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class JobAreaCityComparator<T> implements Comparator {

    /**
     * Shared instance used by JobAreaCallback; it keeps no state, so reuse across sorts is
     * harmless.
     */
    public static final JobAreaCityComparator CITY_ORDER = new JobAreaCityComparator<>();

    @Override
    public int compare(Object o1, Object o2) {
        return compareCity((SearchCity) o1, (SearchCity) o2);
    }

    // Orders by first letter, then by city code within the same letter.
    public final int compareCity(SearchCity lhs, SearchCity rhs) {
        // For example, firstChar "B" against "A" differs, so the result is "B".compareTo("A"), a
        // positive value, and "A" sorts first. areEqual treats two null letters as equal, so those
        // fall through to the code comparison.
        return Intrinsics.areEqual((Object) lhs.firstChar, (Object) rhs.firstChar) ? lhs.code.compareTo(rhs.code) : lhs.firstChar.compareTo(rhs.firstChar);
    }
}
