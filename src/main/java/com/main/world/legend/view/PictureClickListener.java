/*
 * Gets a non-empty image list and clamped index from LegendJsBridge.onCalendarImageClick.
 */
package com.main.world.legend.view;

import java.util.List;

public interface PictureClickListener {
    void onPictureClick(List<String> list, int postion);
}
