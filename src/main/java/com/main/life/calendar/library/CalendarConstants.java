/*
 * Declares a final class with no members, so it carries no state or behavior.
 */
package com.main.life.calendar.library;

@SuppressWarnings("ALL")
public final class CalendarConstants {
}
