/*
 * Orders MusicInfoWrapper entries by their shuffle string so that a list can be put into shuffled
 * order. Nulls go first at both the wrapper level and the string level.
 */
package com.main.disk.music.model;

import java.util.Comparator;

public class MusicShuffleComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        MusicInfoWrapper left = (MusicInfoWrapper) o1;
        MusicInfoWrapper right = (MusicInfoWrapper) o2;
        return compareShuffle(left, right);
    }


    public int compareShuffle(MusicInfoWrapper left, MusicInfoWrapper right) {
        if (left == null) {
            return (right == null) ? 0 : -1;
        } else if (right == null) {
            return 1;
        }

        return compareNullableStrings(left.shuffle, right.shuffle);
    }

    /**
     * Compares strings lexicographically. For example, "a1" sorts before "b0", and a null key
     * sorts before any string.
     */
    private int compareNullableStrings(String left, String right) {
        if (left == null) {
            return (right == null) ? 0 : -1;
        } else if (right == null) {
            return 1;
        }
        return left.compareTo(right);
    }
}
