/*
 * Draws multi-day event bars for one row of day cells in a month view. The caller adds the row's
 * days in order with addDay, supplies events and geometry such as cellWidth and cellGap, then
 * calls drawEvents. Each DateRange is mapped to the first and last displayed column it covers and
 * painted as a rounded bar on the vertical slot given by its index, with a primary-colored marker
 * where the bar begins. Text and item heights are computed once in the constructor from a 10sp
 * paint and dimension resources. Truncated labels are cached on each DateRange per renderer, and
 * refreshEvents resets every event when visibility changes.
 */
package com.main.life.calendar.library.month;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.DimenRes2;
import com.main.life.calendar.library.StringRes2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * This is used internally to render events.
 */
class EventRowRenderer {

    final int capacity;
    private final ArrayList<DateRange> events = new ArrayList<>();
    private final CalendarDay[] days;
    /**
     * Index of the last filled cell; -1 means no day was added yet, so the first addDay fills
     * index 0.
     */
    private int filledCount = -1;

    CalendarDay firstDay, lastDay;
    final CalendarDay month;
    final int monthNumber;
    final int daysInMonth;
    /**
     * When false, cells of other months are ignored when locating an event's columns.
     */
    boolean showOtherMonths = false;

    float cellWidth;
    float cellGap;
    int startOffset;

    float eventItemHeight;
    float headerHeight;
    TextPaint textPaint;
    TextPaint moreTextPaint;
    int moreTextHeight;
    float itemSpacing;
    float itemCorner;

    float startRectWidth;
    float textLeftSpace;

    Paint fillPaint;
    RectF itemRect;

    private Context context;
    private Map<CalendarDay, BooleanSlots> dayStyles;

    final int displayMode;

    public EventRowRenderer(Context context, CalendarDay month, int displayMode, int capacity, int headerHeight, int startOffset) {
        this.context = context;
        this.month = month;
        this.monthNumber = month.getMonth();
        // Number of days in the month, used to end a bar at the month's last day.
        this.daysInMonth = month.getCalendar().getActualMaximum(Calendar.DATE);
        this.displayMode = displayMode;
        this.capacity = capacity;
        // Fixed-size array; addDay throws once all capacity cells are filled.
        this.days = new CalendarDay[capacity];
        this.startOffset = startOffset;

        Resources res = context.getResources();
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();

        this.headerHeight = headerHeight;

        //calculate eventItemHeight by text height
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // 10sp converted to pixels, shared by both text paints.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, outMetrics);
        textPaint.setTextSize(textSize);
        Rect textRect = new Rect();
        String testString = "你nNy";
        // Bounds of a sample string with tall and descending glyphs give the text height.
        textPaint.getTextBounds(testString, 0, testString.length(), textRect);
        int textHeight = textRect.height();
        eventItemHeight = res.getDimensionPixelSize(DimenRes2.calendar_event_item_height);
        // If the text is at least as tall as the resource height, the item grows to text height
        // plus 10px.
        if (textHeight >= eventItemHeight) {
            eventItemHeight = textHeight + 10;
        }

        //moreTextHeight
        moreTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        moreTextPaint.setTextSize(textSize);
        moreTextPaint.setTextAlign(Paint.Align.CENTER);
        moreTextPaint.setColor(0xff999999);

        testString = "还有1项";
        // Measured with textPaint, which has the same size as moreTextPaint.
        textPaint.getTextBounds(testString, 0, testString.length(), textRect);
        moreTextHeight = textRect.height();

        //itemSpacing
        itemSpacing = res.getDimensionPixelSize(DimenRes2.calendar_event_item_space);

        //round corner radius
        itemCorner = res.getDimensionPixelSize(DimenRes2.calendar_event_item_corner);
        startRectWidth = res.getDimensionPixelSize(DimenRes2.calendar_event_start_rect_width);
        textLeftSpace = res.getDimensionPixelSize(DimenRes2.calendar_event_text_left_space);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemRect = new RectF();
    }

    public void setShowOtherMonths(boolean show) {
        // Events are refreshed only on an actual change.
        if (show != showOtherMonths) {
            showOtherMonths = show;
            refreshEvents();
        }
    }

    public void setEvents(List<DateRange> events) {
        // A null list leaves the current events untouched; otherwise it replaces them.
        if (events != null) {
            clearEvents();
            this.events.addAll(events);
        }
    }

    public void setDayStyles(Map<CalendarDay, BooleanSlots> daySlots) {
        this.dayStyles = daySlots;
    }

    public void clearEvents() {
        this.events.clear();
    }

    void refreshEvents() {
        for (DateRange event : events) {
            event.reset();
        }
    }

    /**
     * Counts slots of eventItemHeight, separated by itemSpacing, that fit below the header.
     * Example: height 100, header 20, item 16, spacing 4 gives 80 → 64, 44, 24, 4 after each item,
     * so 4 slots.
     */
    int countItemsFitting(float height) {
        float a = height - headerHeight;
        int count = 0;
        while (a > 0) {
            a -= eventItemHeight;
            if (a >= 0) {
                count++;
            } else {
                break;
            }
            a -= itemSpacing;
        }
        return count;
    }

    /**
     * Adds the next day cell of this row.
     */
    void addDay(CalendarDay day) {
        // Throws once filledCount reaches capacity - 1.
        if (filledCount + 1 >= capacity) {
            throw new RuntimeException("不能再加了，( ⊙ o ⊙ )");
        }
        filledCount++;
        // The first added day becomes firstDay; every call advances lastDay.
        if (filledCount == 0) {
            this.firstDay = day;
        }
        this.lastDay = day;
        days[filledCount] = day;
    }

    /**
     * Draw to canvas
     */
    void drawEvents(Canvas canvas, Rect clipRect) {
        for (DateRange range : events) {
            drawEvent(canvas, range, clipRect);
        }
    }

    private void drawEvent(Canvas canvas, DateRange range, Rect clipRect) {
        if (range == null) return;

        final int startIndex = findFirstIndex(range);
        final int endIndex = findLastIndex(range);
        if (startIndex == -1 || endIndex == -1) {
            return;
        }

        // The event's index is its vertical slot within the row.
        final int line = range.index;

        // A bar gets its start marker when the event starts in that cell, the cell is the first of
        // the month, or, in displayMode 0, the cell belongs to another month.
        final boolean isFirst =
                range.startDate.equals(days[startIndex]) ||
                        (days[startIndex].getDay() == 1) ||
                        (days[startIndex].getMonth() != monthNumber && displayMode == 0);
        // A bar's right edge is inset when the event ends in that cell, the cell is the month's
        // last day, or, outside displayMode 0, the start cell is in another month.
        final boolean isEnd =
                range.endDate.equals(days[endIndex]) ||
                        (days[endIndex].getDay() == daysInMonth) ||
                        (days[startIndex].getMonth() != monthNumber && displayMode != 0);

        //calculate every date item rect
        final float topY = headerHeight + eventItemHeight * line + itemSpacing * line;
        // Left edge is the width of the cells and gaps before startIndex; a starting bar shifts
        // right by spacing plus marker width, because the marker is drawn left of leftX.
        final float leftX = cellWidth * startIndex + cellGap * startIndex + (isFirst ? itemSpacing + startRectWidth : 0);
        final float rightX = cellWidth * (endIndex + 1) + cellGap * endIndex - (isEnd ? itemSpacing : 0);
        final float bottomY = topY + eventItemHeight;
        // Slots that would extend below the clip rectangle are not drawn at all.
        if (bottomY > clipRect.height()) {
            return;
        }

        //draw background rect
        fillPaint.setColor(range.getDecorator().getColorSecondary());
        // The background extends startRectWidth left of leftX, so on a starting bar it lies under
        // the marker.
        itemRect.set(leftX - startRectWidth, topY, rightX, bottomY);
        canvas.drawRoundRect(itemRect, itemCorner, itemCorner, fillPaint);
        if (isFirst) {
            fillPaint.setColor(range.getDecorator().getColorPrimary());
            canvas.drawRect(leftX - startRectWidth, topY, leftX, bottomY, fillPaint);
        }

        //draw default label
        if (TextUtils.isEmpty(range.defaultLabel)) {
            return;
        }
        // A cached label is reused; otherwise the default label is cut with breakText to the
        // available width and stored on the range.
        String drawString = range.getLabel(this);
        float drawWith = itemRect.width() - textLeftSpace;
        final float drawX = leftX + textLeftSpace;
        if (TextUtils.isEmpty(drawString)) {
            drawString = range.defaultLabel;
            int numCharsBreak = textPaint.breakText(drawString, true, drawWith, null);
            // cut the label to the width of the item
            drawString = drawString.substring(0, Math.min(drawString.length(), numCharsBreak));
            range.setLabel(this, drawString);
        }
        textPaint.setColor(range.getDecorator().getColorPrimary());
        // If no further slot would fit below this one and an event lies hidden below it, this slot
        // shows the "more" text instead of its label.
        if (eventItemHeight + bottomY > clipRect.height() && hasHiddenBelow(line, startIndex, endIndex)) {
            canvas.drawText(context.getString(StringRes2.calendar_more), drawX, textBaseline(topY, bottomY), textPaint);
        } else {
            canvas.drawText(drawString, drawX, textBaseline(topY, bottomY), textPaint);
        }
    }

    /**
     * True when any event on a higher slot overlaps columns startIndex to endIndex of this row.
     */
    private boolean hasHiddenBelow(int line, int startIndex, int endIndex) {
        for (DateRange other : events) {
            if (other.index > line) {
                int first = findFirstIndex(other);
                int last = findLastIndex(other);
                if (first != -1 && last != -1 && first <= endIndex && last >= startIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    private float textBaseline(float topY, float bottomY) {
        //baseline that centers the text vertically
        return (topY + bottomY) / 2f +
                Math.abs(textPaint.ascent() + Math.abs(textPaint.descent())) / 2f;
    }

    /**
     * Find the first column that this event touches.
     */
    private int findFirstIndex(DateRange range) {
        if (!isValidEvent(range)) {
            return -1;
        }

        final CalendarDay begin = range.startDate;
        final CalendarDay end = range.endDate;
        final CalendarDay[] cells = days;
        final int count = cells.length;

        // Scans every cell, so the row has to be filled completely through addDay before drawing.
        for (int i = 0; i < count; i++) {
            CalendarDay cell = cells[i];

            if (cell.isInRange(begin, end)) {
                if (isDisplayed(cell)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Find the last column that this event touches.
     */
    private int findLastIndex(DateRange range) {
        if (!isValidEvent(range)) {
            return -1;
        }

        final CalendarDay begin = range.startDate;
        final CalendarDay end = range.endDate;
        final CalendarDay[] cells = days;
        final int count = cells.length;

        int last = -1;
        for (int i = 0; i < count; i++) {
            CalendarDay cell = cells[i];

            // Stops at the first gap after a run, so the result ends the first contiguous run of
            // displayed cells.
            if (cell.isInRange(begin, end) && isDisplayed(cell)) {
                last = i;
            } else if (last != -1) {
                break;
            }
        }

        return last;
    }

    private boolean isDisplayed(CalendarDay day) {
        return showOtherMonths || day.getMonth() == monthNumber;
    }

    private boolean isValidEvent(DateRange range) {
        return range != null &&
                range.startDate != null &&
                range.endDate != null &&
                range.overlaps(firstDay, lastDay);
    }

}
