package com.main.common.view;

public interface IndexConverter {
    /**
     * convert index to a new index
     * @param idx
     * @return new index
     */
    int convert(int idx);
}
