/*
 * Callback interface that receives a single integer count through onCount.
 */
package com.main.world.legend.fragment;

public interface CountListener {
    void onCount(int count);
}
