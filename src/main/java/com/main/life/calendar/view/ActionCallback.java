/*
 * Declares a callback with one method that takes a string key and two methods that take no
 * arguments.
 */
package com.main.life.calendar.view;

public interface ActionCallback {
    void onSelect(String key);

    void onShow2();

    void onHide2();
}
