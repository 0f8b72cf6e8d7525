/*
 * Draws one row of weekday labels from a string-array resource, splitting the width into seven
 * equal cells and centering each label in its cell. The constructor loads the names, then
 * initPaints builds a gray normal paint and a bold orange today paint, measures the first label
 * and records today's weekday index. onDraw draws today's column with the today paint.
 * setTodayColor recolors that paint, re-reads the index and schedules a redraw.
 */
package com.melverel.calendar.library.week;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.melverel.calendar.library.CalendarResources;

import java.util.Calendar;

/**
 * 周视图头部的星期几 栏目
 */
public class WeekInfoBarView extends View {
    /**
     * Zero-based weekday counted from Sunday (Calendar.SUNDAY is 1), used both as the weekNames
     * index and as the cell position; e.g. a Wednesday gives 4-1=3.
     */
    private int todayIndex = 0;
    private Paint normalPaint;
    private Paint todayPaint;

    private String[] weekNames;

    /**
     * These sizes are measured from weekNames[0] only, so every label is centered as if it had the
     * first label's width.
     */
    private int normalTextWidth;
    private int normalTextHeight;
    private int todayTextWidth;
    private int todayTextHeight;

    /**
     * Delegates to the attribute constructor so the paints and names are created as well.
     */
    public WeekInfoBarView(Context context) {
        this(context, null);
    }

    public WeekInfoBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = context.getResources();
        weekNames = res.getStringArray(CalendarResources.StringArrayResources.week_array);
        initPaints(context);
    }

    public WeekInfoBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initPaints(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        final float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                12, dm);

        final float todaySize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                12, dm);

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(0xff666666);

        normalPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayPaint.setTextSize(todaySize);
        todayPaint.setColor(0xffff8c00);

        todayPaint.setTypeface(Typeface.DEFAULT_BOLD);

        Rect bounds = new Rect();

        // Throws if the week array resource is empty, since the first name is read
        // unconditionally.
        String str = weekNames[0];
        normalPaint.getTextBounds(str, 0, str.length(), bounds);

        normalTextHeight = bounds.height();
        normalTextWidth = bounds.width();

        todayPaint.getTextBounds(str, 0, str.length(), bounds);

        todayTextHeight = bounds.height();
        todayTextWidth = bounds.width();

        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_WEEK) - 1;
        todayIndex = day;
    }

    public void setTodayColor(int color) {
        this.todayPaint.setColor(color);
        // Re-reads today's weekday, so a view kept alive past midnight highlights the new day once
        // a color is set again.
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_WEEK) - 1;
        todayIndex = day;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();

        // The width is always split into seven cells, whatever weekNames.length is; e.g. a 700px
        // view gives 100px cells, and a 30px label in cell i starts at i*100+35.
        float cellWidth = getWidth() / 7f;

        for (int i = 0; i < weekNames.length; i++) {
            if (i != todayIndex) {

                float startX = i * cellWidth + ((cellWidth - normalTextWidth) / 2f);

                // Baseline placed so the measured text box is vertically centered: the top gap
                // (height-textHeight)/2 plus the text height.
                float startY = (height - normalTextHeight) / 2f + normalTextHeight;

                canvas.drawText(weekNames[i], startX, startY, normalPaint);
            } else {
                // 今天的位置稍有变化
                float startX = i * cellWidth + ((cellWidth - todayTextWidth) / 2f);

                float startY = (height - todayTextHeight) / 2f + todayTextHeight;

                canvas.drawText(weekNames[i], startX, startY, todayPaint);
            }
        }
    }

}
