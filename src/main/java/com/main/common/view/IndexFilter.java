package com.main.common.view;

public interface IndexFilter {
    /**
     * @param idx index will be accepted
     * @return will accept current index
     */
    boolean accept(int idx);

}
