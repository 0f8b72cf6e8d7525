/*
 * Gets the text from LegendJsBridge.setTextStyle as its flag argument.
 */
package com.main.world.legend.view;

public interface TextStyleListener {
    void onSetTextStyle(String flag);
}
