/*
 * Orders MusicInfoWrapper entries by ascending index, with null entries placed first.
 */
package com.main.disk.music.model;

import java.util.Comparator;

public class MusicIndexAscComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        MusicInfoWrapper left = (MusicInfoWrapper) o1;
        MusicInfoWrapper right = (MusicInfoWrapper) o2;
        return compareIndex(left, right);

    }

    public int compareIndex(MusicInfoWrapper left, MusicInfoWrapper right) {
        if (left == null) {
            return  (right == null) ? 0 : -1;
        } else if (right == null) {
            return 1;
        }

        // For example, index 3 against 5 gives -2, so 3 sorts before 5.
        return left.index - right.index;
    }
}
