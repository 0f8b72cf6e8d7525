/*
 * Gets the image count the page reports through LegendJsBridge.getImageCount.
 */
package com.main.world.legend.view;

public interface ImageCountListener {
    void getImageCount(int count);
}
