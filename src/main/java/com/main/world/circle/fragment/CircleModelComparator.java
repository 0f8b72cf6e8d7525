/*
 * Orders CircleModel items by compareLastPostTime and, when that returns 0, by comparing their
 * gids, so items with equal post times still get a fixed order.
 */
package com.main.world.circle.fragment;

import com.main.world.circle.model.CircleModel;

import java.util.Comparator;

class CircleModelComparator implements Comparator {
    final CircleListFragment fragment;

    CircleModelComparator(CircleListFragment circleListFragment) {
        fragment = circleListFragment;
    }

    @Override
    public int compare(Object first, Object second) {
        // This is a raw Comparator: both arguments must be CircleModel, or the cast throws
        // ClassCastException.
        return compareModels((CircleModel) first, (CircleModel) second);
    }

    public int compareModels(CircleModel circleModel, CircleModel other) {
        int result = circleModel.compareLastPostTime(other);
        if (result == 0) {
            return circleModel.getGid().compareTo(other.getGid());
        }
        return result;
    }
}
