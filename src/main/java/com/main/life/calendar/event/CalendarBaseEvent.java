/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.main.life.calendar.event;

public class CalendarBaseEvent {
}
