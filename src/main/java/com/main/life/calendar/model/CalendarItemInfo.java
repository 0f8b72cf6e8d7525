/*
 * Per-day calendar state for the CalendarItemState interface, mapping its methods onto fields
 * filled by setters: getText returns the title, hasText the selected flag, isHighlighted the
 * visible flag and getExpireMillis the timestamp.
 */
package com.main.life.calendar.model;

import com.main.life.calendar.library.CalendarItemState;

/**
 * 日历数据项
 */
public class CalendarItemInfo implements CalendarItemState {
    private String title;
    private long timestamp;
    private boolean selected;
    private boolean visible;

    @Override
    public String getText() {
        return title;
    }

    @Override
    public boolean hasText() {
        return selected;
    }

    @Override
    public boolean isHighlighted() {
        return visible;
    }

    @Override
    public long getExpireMillis() {
        return timestamp;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
