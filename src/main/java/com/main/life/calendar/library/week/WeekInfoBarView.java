/*
 * Draws one row of weekday names from a string array resource, splitting the width into seven
 * equal columns. One column is painted with a separate blue bold paint. initPaints builds both
 * paints and measures text once in the constructor. The highlighted index starts at today's day of
 * week, with Sunday at 0 because Calendar.DAY_OF_WEEK runs 1 to 7 from Sunday. setDayOfWeekIndex
 * moves the highlight, setHighlightColor resets it to today, and each posts a redraw.
 */
package com.main.life.calendar.library.week;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.main.life.calendar.library.ArrayRes;

import java.util.Calendar;

/**
 * 周信息条
 */
public class WeekInfoBarView extends View {

    /**
     * Pixels subtracted from every label's x, shifting the whole row left.
     */
    private static final int PADDING = 10;
    private String[] weekNames;
    private Paint normalPaint;
    private Paint selectedPaint;
    private int normalTextHeight;
    private int selectedTextHeight;
    private int normalTextWidth;
    private int selectedTextWidth;

    /**
     * Column drawn with selectedPaint; a value outside the array range leaves every label in
     * normal style.
     */
    private int todayIndex = 0;

    public WeekInfoBarView(Context context) {
        this(context, null);
    }

    public WeekInfoBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be loaded before initPaints, which measures weekNames[0].
        weekNames = context.getResources().getStringArray(ArrayRes.week_array);
        initPaints(context);
    }

    public WeekInfoBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initPaints(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);
        float selectTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(normalTextSize);
        normalPaint.setColor(0x801a2535);
        normalPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(selectTextSize);
        selectedPaint.setColor(0xff0079ff);
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Only the first name is measured, and its width and height are used to center every
        // label, so longer or shorter names are placed as if they had its size.
        Rect bounds = new Rect();
        String text = weekNames[0];
        normalPaint.getTextBounds(text, 0, text.length(), bounds);
        normalTextHeight = bounds.height();
        normalTextWidth = bounds.width();

        selectedPaint.getTextBounds(text, 0, text.length(), bounds);
        selectedTextHeight = bounds.height();
        selectedTextWidth = bounds.width();

        todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    public void setHighlightColor(int color) {
        selectedPaint.setColor(color);
        // Besides the color, the highlight moves back to today, discarding any index set by
        // setDayOfWeekIndex.
        todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        postInvalidate();
    }

    public void setDayOfWeekIndex(int index) {
        todayIndex = index;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        float itemWidth = (float) getWidth() / 7;
        for (int index = 0; index < weekNames.length; index++) {

            if (index != todayIndex) {
                // Example: width 700 gives itemWidth 100; with a text width of 24, column 2 starts
                // at 200 + 38 - 10 = 228.
                float x = itemWidth * index + (itemWidth - normalTextWidth) / 2 - PADDING;
                // This is the text baseline; e.g. height 40 and text height 12 give 12 + 14 = 26,
                // centering the glyphs vertically.
                float y = normalTextHeight + (height - normalTextHeight) / 2f;

                canvas.drawText(weekNames[index], x, y, normalPaint);
            } else {
                float x = itemWidth * index + (itemWidth - selectedTextWidth) / 2 - PADDING;
                float y = selectedTextHeight + (height - selectedTextHeight) / 2f;
                canvas.drawText(weekNames[index], x, y, selectedPaint);
            }
        }
    }
}
