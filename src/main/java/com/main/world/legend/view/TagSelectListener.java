/*
 * Gets the JSON string from LegendJsBridge.onClickTag as its list argument.
 */
package com.main.world.legend.view;

public interface TagSelectListener {
    void onSelectTags(String list);
}
