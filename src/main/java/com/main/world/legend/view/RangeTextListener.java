/*
 * Gets text from LegendJsBridge.onRangText, passed on unchanged.
 */
package com.main.world.legend.view;

public interface RangeTextListener {
    void onRangText(String text);
}
