/*
 * Draws the event bars of one week row onto its canvas. addDay collects the row's seven days,
 * which set firstDay and lastDay; setEvents keeps only spans that overlap them, and drawEvents
 * places each span in row event.level from its first to its last visible cell. Whether
 * out-of-month cells count as visible follows expanded, which also affects where bars start and
 * end. drawEvent reads dayWidth and dayGap as the cell width and spacing; while they are zero
 * every bar collapses to the left edge.
 */
package com.main.life.calendar.library.month_dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.R;

import java.util.ArrayList;
import java.util.Calendar;

class WeekEventRenderer {
    final CalendarDay weekStart;
    final int monthNumber;
    final int daysPerWeek;
    // 周 七天 。。。。
    private final CalendarDay[] days;


    // 当月
    final int daysInMonth;
    final int weekIndex;

    float baseOffset;
    TextPaint textPaint;
    TextPaint moreTextPaint;
    float itemHeight;
    int moreTextHeight;
    float itemSpacing;

    float itemCorner;
    float startRectWidth;
    //文字距离圆角边框距离
    float textLeftSpace;

    //布局 每天的宽度
    float dayWidth;
    //天天的间距
    float dayGap;

    private Context context;

    /**
     * -1 means no day added yet; each addDay moves it to the index of the newest day.
     */
    private int filledCount = -1;

    CalendarDay firstDay;
    CalendarDay lastDay;

    private final ArrayList<EventSpan> events = new ArrayList<>();

    Paint fillPaint;

    boolean expanded = false;
    int showMode;
    RectF rectF;

    public WeekEventRenderer(Context context, CalendarDay weekStart, int weekIndex, int daysPerWeek, int baseOffset, int showMode) {
        this.context = context;
        this.weekStart = weekStart;
        this.monthNumber = weekStart.getMonth();
        // Days in the month passed as weekStart, for example 30 for a 30-day month; a cell with
        // that day number gets a closed right end.
        this.daysInMonth = weekStart.getCalendar().getActualMaximum(Calendar.DATE);
        this.weekIndex = weekIndex;
        this.daysPerWeek = daysPerWeek;
        this.days = new CalendarDay[daysPerWeek];
        this.showMode = showMode;

        Resources resources = context.getResources();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        this.baseOffset = baseOffset;

        //item事件文字
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics);
        textPaint.setTextSize(textSize);
        Rect bounds = new Rect();
        // The sample mixes tall and descending glyphs to get a full line height; if that is at
        // least the dimension, 10 px are added, otherwise the dimension is used.
        textPaint.getTextBounds("你nNy", 0, "你nNy".length(), bounds);

        this.itemHeight = bounds.height();
        float dayDefaultHeight = resources.getDimensionPixelSize(R.dimen.calendar_event_item_height);
        if (itemHeight >= dayDefaultHeight) {
            this.itemHeight += 10;
        } else {
            this.itemHeight = dayDefaultHeight;
        }

        this.moreTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        moreTextPaint.setTextSize(textSize);
        moreTextPaint.setTextAlign(Paint.Align.CENTER);
        moreTextPaint.setColor(0xFF999999);
        // Measured with textPaint, which has the same size as moreTextPaint.
        textPaint.getTextBounds("还有1项", 0, "还有1项".length(), bounds);
        this.moreTextHeight = bounds.height();

        this.itemSpacing = resources.getDimensionPixelSize(R.dimen.calendar_event_item_space);
        this.itemCorner = resources.getDimensionPixelSize(R.dimen.calendar_event_item_corner);

        this.startRectWidth = resources.getDimensionPixelSize(R.dimen.calendar_event_start_rect_width);
        this.textLeftSpace = resources.getDimensionPixelSize(R.dimen.calendar_event_text_left_space);

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rectF = new RectF();
    }

    /**
     * Does nothing if the value is unchanged; otherwise calls reset on every held span, as
     * setEvents also does.
     */
    public void setExpanded(boolean expanded) {
        if (expanded == this.expanded) {
            return;
        }
        this.expanded = expanded;
        refresh();
    }

    public void clear() {
        events.clear();
    }

    /** Takes the spans of the index that fall in this week, in place of the ones held before. */
    void setEvents(EventIndex index) {
        // The overlap test uses firstDay and lastDay, so all days of the row should be added
        // before events are set.
        events.clear();
        for (EventSpan span : index.getSpans()) {
            if (isValid(span)) {
                events.add(span);
            }
        }
        refresh();
    }

    void refresh() {
        for (EventSpan event : events) {
            event.reset();
        }
    }

    /**
     * Counts bars that fit below baseOffset. With height 100, baseOffset 20, itemHeight 20 and
     * itemSpacing 5, the offsets 80, 55 and 30 each fit a bar, 5 does not, giving 3.
     */
    int countFit(float height) {
        float each;
        int count = 0;
        for (float offset = height - baseOffset; offset > 0; offset = each - itemSpacing) {
            each = offset - itemHeight;
            if (each >= 0) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    void addDay(CalendarDay day) {
        // The eighth call on a seven-day week throws instead of writing past the array.
        if (filledCount + 1 >= daysPerWeek) {
            throw new RuntimeException("不能再加了，( ⊙ o ⊙ )");
        }
        filledCount++;

        if (filledCount == 0) {
            this.firstDay = day;
        }
        this.lastDay = day;

        days[filledCount] = day;
    }

    /**
     * 绘制事件 只绘制 当周的！
     *
     * @param canvas the canvas to draw on
     * @param week   the drawing rect for the current week, first cell to last cell, not every cell
     */
    void drawEvents(Canvas canvas, Rect week) {
        for (EventSpan event : events) {
            drawEvent(canvas, event, week);
        }
    }

    private void drawEvent(Canvas canvas, EventSpan event, Rect week) {
        if (event == null) {
            return;
        }

        // Both are -1 when none of the span's days is visible in this week; the span is then
        // skipped.
        int start = indexOfStart(event);
        int end = indexOfEnd(event);
        if (start == -1 || end == -1) {
            return;
        }

        int row = event.level;

        boolean startOfString;
        // The left cap is drawn when the span begins in this cell, the cell is the 1st of a month,
        // or it is an out-of-month cell in the first row.
        if (event.startDay.equals(days[start]) || days[start].getDay() == 1) {
            startOfString = true;
        } else {
            startOfString = (days[start].getMonth() != monthNumber && weekIndex == 0);
        }

        boolean endOfString;
        // The right end is pulled in when the span ends in this cell or the cell is the month's
        // last day; otherwise the test depends on the first visible cell being out of the month in
        // a row after the first.
        if (event.endDay.equals(days[end]) || days[end].getDay() == daysInMonth) {
            endOfString = true;
        } else {
            endOfString = (days[start].getMonth() != monthNumber && weekIndex != 0);
        }

        // Vertical position depends only on event.level, so rows are assigned outside this class.
        float top = baseOffset + row * itemHeight + row * itemSpacing;
        // With dayWidth 100, dayGap 2, start 2, end 4, itemSpacing 4 and startRectWidth 6 and both
        // ends closed, left is 214 and right 504; the rounded rect then spans 208 to 504, the
        // first 6 px being the colored start strip.
        float left = start * dayWidth + start * dayGap + (startOfString ? itemSpacing + startRectWidth : 0);
        float right = (end + 1) * dayWidth + end * dayGap - (endOfString ? itemSpacing : 0);
        float bottom = top + itemHeight;

        //绘制不下了
        if (bottom > week.height()) {
            return;
        }

        // If no further row would fit below this bar and an event lies hidden below it, a grey
        // "more" bar is drawn in its place instead of the event.
        if ((bottom + itemHeight) > week.height() && hasHiddenBelow(row, start, end)) {
            fillPaint.setColor(Color.parseColor("#CCCCCC"));
            rectF.set(left - startRectWidth, top, right, bottom);
            canvas.drawRoundRect(rectF, itemCorner, itemCorner, fillPaint);

            textPaint.setColor(0xFFFFFFFF);
            left = left + textLeftSpace;
            canvas.drawText(context.getString(R.string.calendar_more), left, textBaseline(top, bottom), textPaint);
            return;
        }

        fillPaint.setColor(event.getEvent().getColorSecondary());
        rectF.set(left - startRectWidth, top, right, bottom);
        canvas.drawRoundRect(rectF, itemCorner, itemCorner, fillPaint);

        //画左边圆角
        if (startOfString) {
            fillPaint.setColor(event.getEvent().getColorPrimary());
            canvas.drawRect(left - startRectWidth, top, left, bottom, fillPaint);
        }

        // The truncated label is cached on the span per renderer, so breakText runs once and the
        // fitted prefix is reused on later draws.
        if (!TextUtils.isEmpty(event.label)) {
            String text = event.getLabel(this);

            float textWidth = rectF.width() - textLeftSpace;
            left = left + textLeftSpace;
            if (TextUtils.isEmpty(text)) {
                text = event.label;
                // Counts how many leading characters fit in the bar width minus the text inset;
                // the label is cut there.
                int measuredCount = textPaint.breakText(text, true, textWidth, null);
                text = text.substring(0, Math.min(text.length(), measuredCount));
                event.setLabel(this, text);
            }

            textPaint.setColor(event.getEvent().getColorPrimary());
            canvas.drawText(text, left, textBaseline(top, bottom), textPaint);
        }
    }

    /**
     * True when a span on a deeper level covers at least one of the columns start to end; for a
     * bar on columns 2 to 4, a level-2 span on columns 4 to 6 counts, one on columns 5 to 6 does
     * not.
     */
    private boolean hasHiddenBelow(int row, int start, int end) {
        for (EventSpan other : events) {
            if (other.level > row) {
                int s = indexOfStart(other);
                int e = indexOfEnd(other);
                if (s != -1 && e != -1 && s <= end && e >= start) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Centres the text vertically: the baseline sits below the bar's midpoint by half the absolute
     * sum of the font ascent and descent.
     */
    private float textBaseline(float top, float bottom) {
        float baseLine = (top + bottom) / 2 + Math.abs(textPaint.ascent() + Math.abs(textPaint.descent())) / 2;
        return baseLine;
    }

    /**
     * First cell that lies in the span and is visible.
     */
    private int indexOfStart(EventSpan event) {
        if (!isValid(event)) {
            return -1;
        }
        CalendarDay startDay = event.startDay;
        CalendarDay endDay = event.endDay;

        for (int i = 0, length = days.length; i < length; i++) {
            CalendarDay day = days[i];
            if (day.isInRange(startDay, endDay) && isVisible(day)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Last cell of the first run of visible cells in the span; it stops at the first gap. With
     * expanded false and a span over the whole week whose cells 0 to 2 are in the previous month,
     * start is 3 and end 6.
     */
    private int indexOfEnd(EventSpan event) {

        if (!isValid(event)) {
            return -1;
        }

        CalendarDay startDay = event.startDay;
        CalendarDay endDay = event.endDay;
        int index = -1;
        for (int i = 0, length = days.length; i < length; i++) {
            CalendarDay day = days[i];
            if (day.isInRange(startDay, endDay) && isVisible(day)) {
                index = i;
            } else if (index != -1) {
                return index;
            }
        }
        return index;
    }

    private boolean isVisible(CalendarDay day) {
        return expanded || day.getMonth() == monthNumber;
    }

    /**
     * A span counts only if it and both its days are non-null and it overlaps the row's first to
     * last day.
     */
    private boolean isValid(EventSpan event) {
        if (event == null) {
            return false;
        }
        if (event.startDay == null || event.endDay == null) {
            return false;
        }
        if (!event.overlaps(firstDay, lastDay)) {
            return false;
        }
        return true;
    }
}
