/*
 * Orders MusicInfoWrapper entries by descending index. Null entries still sort first, as in the
 * ascending comparator.
 */
package com.main.disk.music.model;

import java.util.Comparator;

// reversed order by index
public class MusicIndexDescComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        MusicInfoWrapper left = (MusicInfoWrapper) o1;
        MusicInfoWrapper right = (MusicInfoWrapper) o2;
        return compareIndexReversed(left, right);
    }

    public int compareIndexReversed(MusicInfoWrapper left, MusicInfoWrapper right) {
        if (left == null) {
            return (right == null) ? 0 : -1;
        } else if (right == null) {
            return 1;
        }

        // Operands are swapped for descending order. For example, index 3 against 5 gives 2, so 5
        // sorts before 3.
        return right.index - left.index;
    }
}
