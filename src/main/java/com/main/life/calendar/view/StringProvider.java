package com.main.life.calendar.view;

/**
 * Gives a display label for an item.
 */
public interface StringProvider {
    String getLabel();
}
