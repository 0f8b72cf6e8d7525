/*
 * Checks a timestamp in seconds against the note and mark sets, first by exact value and then by
 * calendar day; a null set answers false.
 */
package com.main.life.calendar.library;

import java.util.Set;

public class NoteDateSet {
    private Set<Long> noteDates;
    private Set<Long> markDates;

    public boolean hasNoteDate( long date) {
        if (noteDates == null) return false;
        if (noteDates.contains(date)) return true;
        for (Long item : noteDates) {
            // Stored values and the argument are seconds, scaled to millis for CalendarDay.from;
            // this fallback loop is linear in the set size.
            if (CalendarDay.from(item * 1000).isSameDay(CalendarDay.from(date * 1000))){
                return true;
            }
        }
        return false;
    }

    public boolean hasMarkDate(long date) {
        if (markDates == null) return false;
        if (markDates.contains(date)) return true;
        for (Long item : markDates) {
            if (CalendarDay.from(item * 1000).isSameDay(CalendarDay.from(date * 1000))){
                return true;
            }
        }
        return false;
    }

}
