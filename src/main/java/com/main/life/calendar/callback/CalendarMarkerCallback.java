/*
 * Declares no methods of its own and inherits only the Context getter.
 */
package com.main.life.calendar.callback;

public interface CalendarMarkerCallback extends CalendarBaseCallback {
}
