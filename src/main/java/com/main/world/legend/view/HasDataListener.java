/*
 * Gets the length the page reports through LegendJsBridge.checkHasDataCallback.
 */
package com.main.world.legend.view;

public interface HasDataListener {
    void checkHasData(int len);
}
