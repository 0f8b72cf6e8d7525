/*
 * Collects the look applied to one day cell: a whole-cell drawable, a selection drawable, text
 * spans and a dimmed flag. MonthView reuses one instance per pass, resetting it for each day and
 * merging every matching decoration into it with copyTo before DayView applies it.
 */
package com.main.life.calendar.library.month;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DayDecoration {

    private Drawable dayDrawable = null;
    private Drawable backgroundDrawable = null;

    private final LinkedList<DaySpan> spans = new LinkedList<>();
    private boolean dimmed = false;
    private boolean modified = false;

    DayDecoration() {
    }

    /**
     * Set a drawable to draw across the whole cell
     *
     * @param d drawable to draw across the whole cell
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public void setDayDrawable(@NonNull Drawable d) {
        // The @NonNull annotation is not enforced at runtime, so this check throws instead.
        if (d == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        this.dayDrawable = d;
        modified = true;
    }

    /**
     * Set the drawable used as the day's selection drawable
     *
     * @param d selection drawable
     */
    public void setBackgroundDrawable(@NonNull Drawable d) {
        if (d == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        this.backgroundDrawable = d;
        modified = true;
    }

    void reset() {
        this.dayDrawable = null;
        this.backgroundDrawable = null;
        this.spans.clear();
        this.modified = false;
        this.dimmed = false;
    }

    /**
     * Merges rather than replaces: drawables are copied only when set, so a later entry without
     * one keeps the earlier drawable; spans accumulate; modified is ORed in; dimmed is
     * overwritten.
     */
    void copyTo(DayDecoration copy) {
        if (backgroundDrawable != null) {
            copy.setBackgroundDrawable(backgroundDrawable);
        }
        if (dayDrawable != null) {
            copy.setDayDrawable(dayDrawable);
        }
        copy.spans.addAll(spans);
        copy.modified |= modified;
        copy.dimmed = dimmed;

    }

    Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    Drawable getDayDrawable() {
        return dayDrawable;
    }

    /**
     * Read-only view over the live list.
     */
    List<DaySpan> getSpans() {
        return Collections.unmodifiableList(spans);
    }

    public boolean isDimmed() {
        return dimmed;
    }
}
