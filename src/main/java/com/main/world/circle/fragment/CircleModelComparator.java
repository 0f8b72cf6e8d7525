package com.main.world.circle.fragment;

import com.main.world.circle.model.CircleModel;

import java.util.Comparator;

class CircleModelComparator implements Comparator {
    final CircleListFragment fragment;

    CircleModelComparator(CircleListFragment circleListFragment) {
        fragment = circleListFragment;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareModels((CircleModel) obj, (CircleModel) obj2);
    }

    public int compareModels(CircleModel circleModel, CircleModel model2) {
        int result = circleModel.compareLastPostTime(model2);
        if (result == 0) {
            return circleModel.getGid().compareTo(model2.getGid());
        }
        return result;
    }
}
