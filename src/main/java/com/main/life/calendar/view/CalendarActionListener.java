/*
 * Declares a listener with a loading-state flag callback and four parameterless action callbacks.
 */
package com.main.life.calendar.view;

public interface CalendarActionListener {
    void onLoadingChanged(boolean loading);

    void onConfirm();

    void onReset();

    void onRemindClick();

    void onRepeatClick();
}
