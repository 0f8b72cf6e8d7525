/*
 * Orders camera sizes by width alone, smallest first when used for sorting.
 */
package com.main.common.component.shot.device;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator {

    final CameraSizeSelector selector;

    public CameraSizeComparator(CameraSizeSelector selector) {
        this.selector = selector;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast to Camera.Size, so any other type throws ClassCastException.
        return compareSize((Camera.Size) lhs, (Camera.Size) rhs);
    }

    /**
     * Compare 2 camera sizes. Comparison is based on the 2 sizes widths.
     */
    public int compareSize(final Camera.Size a, final Camera.Size b) {
        // Heights are ignored, so 640x480 and 640x360 compare as equal.
        if (a.width == b.width) {
            return 0;
        } else if (a.width > b.width) {
            return 1;
        } else {
            return -1;
        }
    }

}
