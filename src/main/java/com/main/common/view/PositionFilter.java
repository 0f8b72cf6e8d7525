package com.main.common.view;

public interface PositionFilter {
    /**
     * @param position position will be visited
     * @return will visit the position
     */
    boolean test(int position);

}
