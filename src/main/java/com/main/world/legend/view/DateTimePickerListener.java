/*
 * Gets the default time and JSON from LegendJsBridge.selectDateTime, both unchanged.
 */
package com.main.world.legend.view;

public interface DateTimePickerListener {
    void showPicker(long defTime, String json);
}
