/*
 * Marker interface with no methods beyond the base callback's getContext.
 */
package com.main.life.calendar.callback;

public interface CalendarNoopCallback extends CalendarBaseCallback {

}
