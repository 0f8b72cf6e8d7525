/*
 * Lays calendar items out on per-day levels for month drawing. build walks each item's days, asks
 * that day's BooleanSlots for the lowest free level and records a one-day DateRange at that level.
 * Week rows then query the ranges overlapping their dates and read the per-day slot map. The month
 * field tells which month page should receive the index.
 */
package com.main.life.calendar.library.month;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarEventIndex {

    private List<DateRange> events = new ArrayList<>();
    CalendarDay month;
    /**
     * Keyed by CalendarDay, so lookups rely on its equals and hashCode; entries are created on
     * demand by slotsFor.
     */
    private Map<CalendarDay, BooleanSlots> slotsByDay = new HashMap<>();
    private int maxLevel;

    /**
     * findFirstUnset also marks the level it returns; maxLevel comes back when every level of the
     * day is taken.
     */
    int allocateLevel(CalendarDay day) {
        BooleanSlots slots = slotsFor(day);
        return slots.findFirstUnset();
    }

    void markLevel(CalendarDay day, int level) {
        BooleanSlots slots = slotsFor(day);
        slots.markSlot(level);
    }

    boolean isValidLevel(int level) {
        return BooleanSlots.isValidIndex(level, maxLevel);
    }

    BooleanSlots slotsFor(CalendarDay day) {
        BooleanSlots slots = slotsByDay.get(day);
        if (slots == null) {
            slots = new BooleanSlots(maxLevel);
            slotsByDay.put(day, slots);
        }
        return slots;
    }

    /**
     * Only ranges whose level lies in 0 to maxLevel - 1 are kept; the result tells whether the
     * range was added.
     */
    boolean addEvent(DateRange range) {
        if (range != null) {
            if (isValidLevel(range.index)) {
                events.add(range);
                return true;
            }
        }
        return false;
    }

    public List<DateRange> getEvents() {
        return events;
    }

    public Map<CalendarDay, BooleanSlots> getSlotsByDay() {
        return slotsByDay;
    }

    public List<DateRange> getEventsBetween(CalendarDay min, CalendarDay max) {
        if (min == null || max == null) {
            throw new IllegalArgumentException("must set min day and max day.");
        }
        if (min.isAfter(max)) {
            throw new IllegalArgumentException("min day must smaller than max day.");
        }
        List<DateRange> ranges = new ArrayList<>();
        for (DateRange range : getEvents()) {
            if (range.overlaps(min, max)) {
                ranges.add(range);
            }
        }
        return ranges;
    }

    public static <T extends CalendarItem> CalendarEventIndex build(List<T> list, int maxLevel) {
        Calendar cal = Calendar.getInstance();
        CalendarEventIndex index = new CalendarEventIndex();
        index.maxLevel = maxLevel;
        for (T o : list) {
            cal.setTimeInMillis(o.getStartMillis());
            CalendarDay start = CalendarDay.from(cal);
            // one millisecond back so an end exactly at midnight stays on the previous day
            cal.setTimeInMillis(o.getTimestampMillis() - 1);
            CalendarDay end = CalendarDay.from(cal);
            cal.setTimeInMillis(o.getStartMillis());
            CalendarDay day = CalendarDay.from(cal);
            // Each day from start to end gets its own one-day range, so a three-day item yields
            // three ranges whose levels can differ. With maxLevel 3 and levels 0 to 2 already
            // taken on a day, allocation returns 3, which fails isValidLevel, so the item gets no
            // range that day.
            while (day.isInRange(start, end)) {
                int level = index.allocateLevel(day);
                if (index.isValidLevel(level)) {
                    index.markLevel(day, level);
                    DateRange range = new DateRange(o, day, day, level);
                    index.addEvent(range);
                }
                cal.add(Calendar.DATE, 1);
                day = CalendarDay.from(cal);
            }
        }
        return index;
    }
}
