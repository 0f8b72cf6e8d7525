/*
 * Holds one span object that DayView sets across a day label.
 */
package com.main.life.calendar.library.month;

class DaySpan {

    Object span;
}
