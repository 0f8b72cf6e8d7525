/*
 * Draws a day's events as a vertical stack of colored bars, each with a small dot in its top-left
 * corner and a title cut to fit the width. The three-argument constructor converts dp and sp sizes
 * and builds the paints. setEvents only stores the list, so the owner must invalidate afterwards.
 * When more events exist than rows fit, the last fitting row becomes a grey line formatted with
 * the count of events not drawn.
 */
package com.main.life.calendar.library.week;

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

import com.main.life.calendar.library.StringRes2;

import java.util.ArrayList;

public class WeekModeItemContentView extends View {

    /**
     * Size in sp, converted to pixels in the constructor.
     */
    private final int textSize = 13;
    private final int padding = 10;
    private float verticalPadding;
    private float horizontalPadding;
    private float itemSpacing;
    private float dotRadius;
    /**
     * Measured from a sample mixing a CJK glyph with ascending and descending Latin letters, so
     * row height covers both tall and low glyphs.
     */
    private int textHeight;

    private TextPaint textPaint;
    private Paint backgroundPaint;
    private Paint dotPaint;

    private ArrayList<EventItem> events;

    public WeekModeItemContentView(Context context) {
        super(context);
    }

    public WeekModeItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSize, displayMetrics);
        itemSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, displayMetrics);
        verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);
        horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, displayMetrics);
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, displayMetrics);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff2196f3);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        Rect bounds = new Rect();
        String text = "中agNy";
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textHeight = bounds.height();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public WeekModeItemContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawEvents(canvas);
    }


    public void setEvents(ArrayList<EventItem> events) {
        this.events = events;
    }

    private void drawEvents(Canvas canvas) {
        if (events == null || events.size() <= 0) return;

        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();
        final int availableHeight = getHeight() - paddingTop - getPaddingBottom();
        // The horizontal padding is removed on both sides so a title stays inside its bar.
        final int availableWidth = getWidth() - paddingLeft - getPaddingRight() - (int) (2 * horizontalPadding);

        // Example: availableHeight 200, textHeight 30, verticalPadding 10 and itemSpacing 5 give
        // 200 / 55, truncated to 3 rows.
        final int maxItemCount = (int) (availableHeight / (textHeight + 2 * verticalPadding + itemSpacing));

        final float backgroundLeftPadding = paddingLeft;
        final float backgroundRightPadding = getWidth() - getPaddingRight();
        final float backgroundHeight = textHeight + 2 * verticalPadding;

        final float textLeftPadding = paddingLeft + horizontalPadding;

        final int size = events.size();
        for (int index = 0; index < size; index++) {

            textPaint.setColor(events.get(index).textColor);
            backgroundPaint.setColor(events.get(index).backgroundColor);
            dotPaint.setColor(events.get(index).dotColor);
            // Rows start one spacing below the top and advance by bar height plus spacing; with
            // paddingTop 0, bar 50 and spacing 5, row 2 starts at 5 + 2 * 55 = 115.
            final float backgroundTopPadding = paddingTop + itemSpacing + index * (backgroundHeight + itemSpacing);
            final float backgroundBottomPadding = backgroundTopPadding + backgroundHeight;
            // The baseline sits half a vertical padding plus one text height below the bar top.
            final float y = backgroundTopPadding + verticalPadding / 2 + textHeight;

            // Example: 5 events and 3 rows; at index 2 the summary gets 5 - 3 + 1 = 3, counting
            // this row's event and the two after it, and drawing stops.
            if (size > maxItemCount && maxItemCount == index + 1) {
                textPaint.setColor(0xff999999);

                String remainEventText = getResources().getString(
                        StringRes2.calendar_event_remain_text_week,
                        (size - maxItemCount + 1));
                canvas.drawText(
                        remainEventText,
                        textLeftPadding,
                        y,
                        textPaint);
                // The summary row gets no background bar or dot.
                return;
            }

            canvas.drawRect(
                    backgroundLeftPadding,
                    backgroundTopPadding,
                    backgroundRightPadding,
                    backgroundBottomPadding,
                    backgroundPaint);
            canvas.drawText(
                    truncateText(events.get(index).title, availableWidth),
                    textLeftPadding,
                    y,
                    textPaint);

            // The dot is inset by itemSpacing from the bar's top-left corner.
            canvas.drawCircle(
                    backgroundLeftPadding + itemSpacing + dotRadius,
                    backgroundTopPadding + itemSpacing + dotRadius,
                    dotRadius,
                    dotPaint);
        }
    }

    private String truncateText(String input, float maxWidth) {
        // breakText counts how many leading characters fit in maxWidth; the rest is cut off
        // without an ellipsis.
        int count = textPaint.breakText(input, true, maxWidth, null);
        if (count < input.length()) {
            return input.substring(0, count);
        }
        return input;
    }
}
