/*
 * A day's event state: optional caption text, a highlight flag and an expiry time in milliseconds.
 */
package com.main.life.calendar.library;

public interface CalendarItemState {

    boolean hasText();

    String getText();

    boolean isHighlighted();

    long getExpireMillis();

}
