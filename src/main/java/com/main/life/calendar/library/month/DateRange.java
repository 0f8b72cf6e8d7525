/*
 * Holds one calendar item's span from startDate to endDate, the text it shows, and a separate
 * label for each EventRowRenderer that draws it. reset() puts currentLabel back to the item's
 * display text and drops every per-renderer label.
 */
package com.main.life.calendar.library.month;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarItem;

import java.util.HashMap;
import java.util.Map;

/**
 * A date range with its calendar item and a label per event row
 */
public class DateRange {

    private final CalendarItem decorator;
    public CalendarDay startDate;
    public CalendarDay endDate;
    public String defaultLabel;
    public String currentLabel;
    public int index;
    /**
     * Keyed by renderer, so one range can carry different text in each week row it crosses.
     * getLabel returns null for a renderer that has no entry.
     */
    private Map<EventRowRenderer, String> labels = new HashMap<>();

    public DateRange(@NonNull CalendarItem decorator, CalendarDay start, CalendarDay end, int index) {
        this.decorator = decorator;
        this.startDate = start;
        this.endDate = end;
        this.defaultLabel = decorator.getDisplayText();
        this.currentLabel = defaultLabel;
        this.index = index;
    }

    public CalendarItem getDecorator() {
        return decorator;
    }

    /**
     * True when either end of the queried span lies in this range, or when the span encloses the
     * range. For example, a range of 10–12 queried with 5–20 matches only through the third test.
     * A null end turns off the tests that use it, so (null, null) gives false.
     */
    public boolean overlaps(@Nullable CalendarDay first, @Nullable CalendarDay last) {
        return (first != null && first.isInRange(startDate, endDate))
                || (last != null && last.isInRange(startDate, endDate))
                || (first != null && first.isBefore(startDate) && last != null && last.isAfter(endDate));
    }

    void reset() {
        currentLabel = defaultLabel;
        labels.clear();
    }

    public String getLabel(EventRowRenderer renderer) {
        return labels.get(renderer);
    }

    public void setLabel(EventRowRenderer renderer, String label) {
        labels.put(renderer, label);
    }

}
