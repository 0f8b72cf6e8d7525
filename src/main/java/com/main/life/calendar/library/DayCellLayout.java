/*
 * Holds the metrics for drawing item rows inside one day cell, plus a fixed-capacity list of days.
 * The constructor derives text paints, item height and spacing from dimension resources and an
 * 11sp text size. countFittingEvents turns an available height into a row count, and addEvent
 * fills the list up to maxEvents. A selection change resets the saved text of every
 * EventTextHolder.
 */
package com.main.life.calendar.library;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Calendar;

class DayCellLayout {
    final CalendarDay startDay;
    final int firstWeekday;
    final int daysInMonth;
    final int maxRows;
    final int maxEvents;
    private final CalendarDay[] events;
    /**
     * -1 means empty; addEvent increments first, so the first day lands in slot 0.
     */
    private int eventCount = -1;
    CalendarDay firstDay;
    CalendarDay lastDay;
    boolean selected = false;
    private final ArrayList<EventTextHolder> textHolders = new ArrayList<>();

    int spanDays;

    float leftOffset;
    TextPaint textPaint;
    float itemHeight;
    TextPaint moreTextPaint;
    int moreTextHeight;
    float itemSpace;
    float cornerRadius;
    float startRectWidth;
    float textLeftSpace;
    Paint rectPaint;
    float paddingTop;


    float paddingBottom;


    private Context context;

    public DayCellLayout(Context context,
                         CalendarDay startDay,
                         int maxRows,
                         int maxEvents,
                         int leftOffset,
                         int spanDays) {
        this.context = context;
        this.startDay = startDay;
        this.firstWeekday = startDay.getWeekday();
        // The actual length of startDay's month, e.g. 29 for a leap February.
        this.daysInMonth = startDay.getMonthCalendar().getActualMaximum(Calendar.DATE);
        this.maxRows = maxRows;
        this.maxEvents = maxEvents;
        this.events = new CalendarDay[maxEvents];
        this.spanDays = spanDays;
        Resources res = context.getResources();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        this.leftOffset = leftOffset;

        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, dm));

        Rect tempRect = new Rect();
        String testStr = "你nNy";
        // The sample mixes a CJK glyph with tall and descending Latin letters to get a worst-case
        // text height.
        textPaint.getTextBounds(testStr, 0, testStr.length(), tempRect);
        int textHeight = tempRect.height();
        itemHeight = res.getDimensionPixelSize(DimenRes2.calendar_event_item_height);
        // Item height never falls below the text height: text of 40 px against a 36 px item gives
        // 50 px.
        if (textHeight >= itemHeight) {
            itemHeight = textHeight + 10;
        }

        this.moreTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        moreTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, dm));
        moreTextPaint.setTextAlign(Paint.Align.CENTER);
        moreTextPaint.setColor(0xFF999999);
        testStr = "还有1项";
        // Measured with textPaint; both paints share the 11sp size, so the height matches.
        textPaint.getTextBounds(testStr, 0, testStr.length(), tempRect);
        moreTextHeight = tempRect.height();

        itemSpace = res.getDimensionPixelSize(DimenRes2.calendar_event_item_space);
        cornerRadius = res.getDimensionPixelSize(DimenRes2.calendar_event_item_corner);
        startRectWidth = res.getDimensionPixelSize(DimenRes2.calendar_event_start_rect_width);
        textLeftSpace = res.getDimensionPixelSize(DimenRes2.calendar_event_text_left_space);
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Only a real change resets the holders; setting the same value again does nothing.
     */
    public void setSelected(boolean selected) {
        if (selected != this.selected) {
            this.selected = selected;
            refreshHolders();
        }
    }

    void refreshHolders() {
        for (EventTextHolder holder : textHolders) {
            holder.resetState();
        }
    }

    /**
     * leftOffset is taken off the height first, and the gap is charged only after an item fits.
     * E.g. height 100, leftOffset 10, item 20, space 5: the height left after each fit is 65, 40,
     * 15, so the result is 3.
     */
    int countFittingEvents(float height) {
        int returnValue = 0;
        height -= leftOffset;
        while (height > 0) {
            float newHeight = height - itemHeight;
            if (newHeight >= 0) {
                returnValue++;
                height = newHeight - itemSpace;
            } else {
                break;
            }
        }
        return returnValue;
    }

    /**
     * Holds at most maxEvents days and throws on the next call; with maxEvents 0 the first call
     * throws. firstDay is set once, lastDay on every call.
     */
    void addEvent(CalendarDay day) {
        if (eventCount + 1 < maxEvents) {
            eventCount++;
            if (eventCount == 0) {
                firstDay = day;
            }
            lastDay = day;
            events[eventCount] = day;
        } else {
            throw new RuntimeException("不能再加了，( ⊙ o ⊙ )");
        }
    }
}
