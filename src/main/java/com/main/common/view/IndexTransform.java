package com.main.common.view;

public interface IndexTransform {
    /**
     * transform original index to a new index
     *
     * @param originIdx original index in original data.
     * @return new index for final data.
     */
    int transform(int originIdx);
}
