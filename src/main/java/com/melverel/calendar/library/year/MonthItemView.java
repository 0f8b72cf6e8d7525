/*
 * Draws one month of the year view: the month name on top, then day numbers in a seven-column grid
 * starting at the weekday of the 1st, with today circled when the shown month is the current one.
 * setTime derives the title, day count, start column and today's date from a timestamp. onDraw
 * walks the days left to right, wrapping every seven columns. A click passes the stored timestamp
 * to the listener.
 */
package com.melverel.calendar.library.year;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.melverel.calendar.library.CalendarResources;

import java.util.Calendar;
import java.util.Date;

/**
 * 年视图单个月份日期
 */
public class MonthItemView extends View implements View.OnClickListener {

    public interface OnMonthClickListener {
        void onMonthClick(View view, long monthTime);
    }

    Paint monthTitlePaint;
    Paint dayPaint;
    Paint todayPaint;
    float rowSpacing;
    float titleSpacing;
    float halfDigitWidth;

    int monthTitleHeight;
    int dayNumberHeight;

    /**
     * Default timestamp, used until the timestamp constructor or setTime replaces it.
     */
    long time = 1455518443000L;
    String monthTitle;
    int daysInMonth;
    int firstDayOfWeek;

    boolean isCurrentMonth = false;
    int today = 1;

    private String[] monthNames;

    private OnMonthClickListener clickListener;


    public MonthItemView(Context context, long timeStamp) {
        super(context);
        // Set before initPaints, because initPaints ends with setTime(time) and would otherwise
        // use the default.
        time = timeStamp;
        initPaints(context);
    }

    public MonthItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public MonthItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initPaints(Context context) {
        Resources res = context.getResources();

        // Indexed by Calendar.MONTH (0 to 11), so it needs at least twelve entries, the first for
        // Calendar.JANUARY.
        monthNames = res.getStringArray(CalendarResources.StringArrayResources.month_dec);

        setOnClickListener(this);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        monthTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                18, dm);
        monthTitlePaint.setTextSize(textSize);
        monthTitlePaint.setColor(0xff000000);

        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final float dayTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                9, dm);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setColor(0xff333333);

        Rect bounds = new Rect();

        monthTitlePaint.getTextBounds("1月", 0, "1月".length(), bounds);
        monthTitleHeight = bounds.height();

        dayPaint.getTextBounds("15", 0, "15".length(), bounds);
        dayNumberHeight = bounds.height();
        // Half the width of a two-digit number; single digits are centered as if half this wide.
        // E.g. with rowWidth 40 and width 12, "15" starts at 14 and "5" at 17 within the cell.
        halfDigitWidth = bounds.width() / 2f;

        rowSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                dm);

        titleSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                dm);

        setTime(time);
    }

    public void setTime(long timeStamp) {
        time = timeStamp;
        Calendar startDay = Calendar.getInstance();
        startDay.setTimeInMillis(timeStamp);
        monthTitle = monthNames[startDay.get(Calendar.MONTH)];
        daysInMonth = startDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Weekday of the month's 1st, zero-based from Sunday; it is the grid's start column.
        startDay.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOfWeek = startDay.get(Calendar.DAY_OF_WEEK) - 1;

        int yearTmp = startDay.get(Calendar.YEAR);
        int monthTmp = startDay.get(Calendar.MONTH);
        startDay.clear();

        // The same calendar is reused for the current time, to decide whether the shown month is
        // this month and which date is today.
        startDay.setTimeInMillis(new Date().getTime());

        int currentYear = startDay.get(Calendar.YEAR);

        int currentMonth = startDay.get(Calendar.MONTH);

        if (yearTmp == currentYear && monthTmp == currentMonth) {
            isCurrentMonth = true;
        } else {
            isCurrentMonth = false;
        }

        today = startDay.get(Calendar.DATE);

        // todayPaint exists whenever isCurrentMonth is true, and isToday is false otherwise, so
        // onDraw reaches todayPaint only after it has been created.
        if (isCurrentMonth) {
            todayPaint = new Paint(dayPaint);
            todayPaint.setColor(0xffffffff);
        }
    }

    public void setMonthTitleColor(int color) {
        monthTitlePaint.setColor(color);
    }

    protected boolean isToday(int currentDay) {
        return isCurrentMonth && (currentDay == today);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The title baseline is placed at the title's measured height, so the text sits at the top
        // of the view.
        canvas.drawText(monthTitle, 0, monthTitleHeight, monthTitlePaint);

        int height = getHeight();
        float rowWidth = getWidth() / 7f;

        // The grid starts in the column of the 1st's weekday; e.g. a month starting on Wednesday
        // has firstDayOfWeek 3 and startX 3*rowWidth.
        float startX = firstDayOfWeek * rowWidth;
        float startY = monthTitleHeight + titleSpacing + dayNumberHeight;

        for (int i = 1; i <= daysInMonth; i++) {

            if (isToday(i)) {
                float halfRowWidth = rowWidth / 2f;
                // Today's circle uses the title paint, has a radius of half a cell and is centered
                // on the cell and on the text's mid-height, shifted 1px right and down. The number
                // is then drawn in white over it.
                canvas.drawCircle(startX + halfRowWidth + 1, startY - dayNumberHeight / 2f + 1, halfRowWidth, monthTitlePaint);
            }

            float left = startX + (rowWidth - (i > 9 ? halfDigitWidth * 2 : halfDigitWidth)) / 2f;

            canvas.drawText("" + i, left, startY, isToday(i) ? todayPaint : dayPaint);
            startX += rowWidth;

            // Wraps after the seventh column: with the 1st on Wednesday (3), day 4 gives 7%7==0,
            // so day 5 starts the next row at x 0.
            if ((firstDayOfWeek + i) % 7 == 0) {

                startX = 0;
                startY = startY + dayNumberHeight + rowSpacing;

            }
        }
    }

    public void setMonthClickListener(OnMonthClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onMonthClick(v, time);
        }
    }


}
