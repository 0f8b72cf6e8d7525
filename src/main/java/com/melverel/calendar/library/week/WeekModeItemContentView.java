/*
 * Draws one day's events as stacked single-line titles, each in its event's color and cut to the
 * padded width. Events arrive through setEvents and appear on the next draw. When more events
 * exist than lines fit, the last line that fits shows a gray count of the remaining events instead
 * of a title.
 */
package com.melverel.calendar.library.week;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.melverel.calendar.library.CalendarResources;

import java.util.ArrayList;

/**
 * 显示一天中的事件列表
 */
public class WeekModeItemContentView extends View {
    private TextPaint textPaint;

    private final int textSizeSp = 13;
    private final int eventSpacing = 10;

    private float lineSpacing;

    /**
     * Holds the caller's list itself, not a copy, so later changes to it show after the next
     * invalidate.
     */
    private ArrayList<DayEventStore.EventItem> events;

    private int lineHeight;

    public WeekModeItemContentView(Context context) {
        super(context);
    }

    public WeekModeItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        final float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSizeSp, dm);

        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                eventSpacing, dm);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff2196f3);

        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        Rect bounds = new Rect();
        // Sample mixing a CJK glyph with letters that rise and descend, so the measured height
        // spans the tallest and lowest glyphs.
        String str = "中agNy";
        textPaint.getTextBounds(str, 0, str.length(), bounds);

        lineHeight = bounds.height();
    }

    public WeekModeItemContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawEvents(canvas);
    }

    /**
     * Does not invalidate; the caller must redraw the view to show the new list.
     */
    public void setEvents(ArrayList<DayEventStore.EventItem> dataEvents) {
        events = dataEvents;
    }

    private void drawEvents(Canvas canvas) {
        if (events == null || events.size() <= 0) {
            return;
        }

        int top = getPaddingTop();
        int left = getPaddingLeft();

        float y;
        float x;

        int height = getHeight() - top - getPaddingBottom();
        int width = getWidth() - left - getPaddingRight();

        int maxLine = (int) ((height + lineSpacing) / (lineHeight + lineSpacing));

        x = left;

        int length = events.size();
        for (int i = 0; i < length; i++) {

            textPaint.setColor(events.get(i).color);

            // Baseline of line i: the first sits one lineHeight below the top padding, and each
            // later line adds lineHeight+spacing.
            y = top + lineHeight + (lineHeight + lineSpacing) * i;
            // 放不下时最后一行显示剩余事件数
            if (length > maxLine && maxLine == i + 1) {
                textPaint.setColor(0xff999999);
                String mustShowText = getResources().getString(CalendarResources.StringResources.calendar_event_remain_text_week, length - maxLine + 1);
                canvas.drawText(mustShowText,
                        x,
                        y,
                        textPaint);
                break;
            } else {
                canvas.drawText(truncateToWidth(events.get(i).title, width),
                        x,
                        y,
                        textPaint);
            }
        }
    }

    private String truncateToWidth(String text, float width) {
        // breakText measures forward and returns how many characters fit; titles are cut there
        // with no ellipsis.
        int size = textPaint.breakText(text, true, width, null);
        if (size < text.length()) {
            return text.substring(0, size);
        }
        return text;
    }
}
