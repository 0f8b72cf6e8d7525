/*
 * Pairs a day matcher with the decoration applied to matching days.
 */
package com.main.life.calendar.library.month;

class DecorationEntry {

    public DayMatcher filter;
    public DayDecoration decoration;

}
