/*
 * A mutable record linking one CalendarItem to a start day, an end day and a level. label is taken
 * from the item's display text. currentLabel and the per-renderer label map can diverge from it,
 * and reset restores currentLabel and empties the map.
 */
package com.main.life.calendar.library.month_dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarItem;

import java.util.HashMap;
import java.util.Map;

/**
 * One event placed on a day range at a given level, with its original label, a current label and
 * labels stored per week row that draws it.
 */
public class EventSpan {
    public CalendarDay startDay;
    public CalendarDay endDay;
    public String label;
    public String currentLabel;
    public int level;
    private final CalendarItem event;
    /**
     * Keyed by renderer instance, so each week row that draws this span can store its own label.
     */
    private Map<WeekEventRenderer, String> labels = new HashMap<>();

    public EventSpan(@NonNull CalendarItem event, CalendarDay startDay, CalendarDay endDay, int level) {
        this.event = event;
        this.startDay = startDay;
        this.endDay = endDay;
        this.label = event.getDisplayText();
        this.currentLabel = this.label;
        this.level = level;
    }

    public CalendarItem getEvent() {
        return event;
    }

    /**
     * 是否重叠
     */
    public boolean overlaps(@Nullable CalendarDay start, @Nullable  CalendarDay end) {
        // True when either given endpoint falls in this span's range, as CalendarDay.isInRange
        // judges it, or when the given range starts before this span and ends after it, enclosing
        // it. A null endpoint only switches off the checks that need it.
        return (start != null && start.isInRange(this.startDay, this.endDay)
                || end != null && end.isInRange(this.startDay, this.endDay))
                || (start != null && start.isBefore(this.startDay)
                && end != null && end.isAfter(this.endDay));
    }

    void reset() {
        currentLabel = label;
        labels.clear();
    }

    public String getLabel(WeekEventRenderer key) {
        return labels.get(key);
    }

    public void setLabel(WeekEventRenderer key, String label) {
        labels.put(key, label);
    }
}
