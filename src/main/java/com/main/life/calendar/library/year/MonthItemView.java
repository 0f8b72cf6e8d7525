/*
 * Draws one month as a small calendar. The month name is at the top, and the day numbers sit below
 * it in a seven-column grid that starts on Sunday. When the month is the current one, a filled
 * circle sits behind today's number. initViews builds the paints and measures sample text to get
 * row heights and digit width. It then calls setTime, which derives the month name, day count,
 * first-weekday offset and today flag that onDraw reads. A click on the view is passed to the
 * listener together with the stored timestamp.
 */
package com.main.life.calendar.library.year;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.main.life.calendar.library.ArrayRes;

import java.util.Calendar;
import java.util.Date;

public class MonthItemView extends View implements View.OnClickListener {

    /**
     * Default time used by the XML constructors; the (Context, long) constructor overwrites it
     * before initViews reads it.
     */
    long timeMillis = 1455518443000l;
    Paint titlePaint;
    Paint dayPaint;
    Paint todayPaint;
    int titleHeight, dayHeight;  //文字高度
    float digitWidth; //数字宽度
    float rowGap; //days间距
    float titleGap;  //标题与日期之间的高度
    String monthName;
    boolean isCurrentMonth = false; //是否本月
    /**
     * Set to today's day of month on every setTime call, even when this month is not the current
     * one; it only matters when isCurrentMonth is true.
     */
    int todayDay = 1;
    int firstDayOffset;//偏移量
    int daysInMonth;//本月的总天数
    private String monthNames[];
    private MonthClickListener monthClickListener;

    public MonthItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public MonthItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthItemView(Context context, long timeMillis) {
        super(context);
        // Must be assigned before initViews, whose final setTime call reads this field.
        this.timeMillis = timeMillis;
        initViews(context);
    }

    protected void initViews(Context context) {
        // Loaded first because setTime, called at the end of this method, indexes this array by
        // Calendar.MONTH (0 to 11).
        monthNames = context.getResources().getStringArray(ArrayRes.month_dec);
        setOnClickListener(this);
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, metrics);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(Color.BLACK);

        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float dayTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, metrics);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setColor(0xff333333);

        // Heights come from the bounding boxes of sample strings, so they follow the dp text sizes
        // set above.
        Rect rect = new Rect();
        String title = "1月";
        titlePaint.getTextBounds(title, 0, title.length(), rect);
        titleHeight = rect.height();
        String day = "15";
        dayPaint.getTextBounds(day, 0, day.length(), rect);
        dayHeight = rect.height();
        // Half the width of a two-digit sample, used as the width of one digit when centring
        // numbers in onDraw.
        digitWidth = rect.width() / 2.0f;

        rowGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, metrics);
        titleGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);

        setTime(timeMillis);
    }

    public void setTime(long timeMillis) {
        this.timeMillis = timeMillis;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        monthName = monthNames[cal.get(Calendar.MONTH)];
        daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Read on day 1, so this is the month's first weekday; 0 is Sunday, so
        // the grid's first column is Sunday.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOffset = cal.get(Calendar.DAY_OF_WEEK) - 1;  //0 SUN 1 MON...
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // The same Calendar is reused for the current date, so the shown month's year and month
        // must be read before this point.
        cal.clear();
        cal.setTimeInMillis(new Date().getTime());
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH);
        isCurrentMonth = year == curYear && month == curMonth;
        todayDay = cal.get(Calendar.DAY_OF_MONTH); //月份中的日期
        if (isCurrentMonth) {
            // Created only for the current month, because isToday, the only guard for using this
            // paint, is false otherwise.
            todayPaint = new Paint(dayPaint);
            todayPaint.setColor(0xffffffff);
        }
    }

    public void setMonthTitleColor(int color) {
        // The title colour changes only for the current month; onDraw also fills today's circle
        // with titlePaint, so this recolours the circle too.
        if (isCurrentMonth)
            titlePaint.setColor(color);
    }

    protected boolean isToday(int day) {
        return isCurrentMonth && day == todayDay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn at the left edge with titleHeight as the baseline, so the title's top sits near y
        // = 0.
        canvas.drawText(monthName, 0, titleHeight, titlePaint);
        int width = getWidth();
        int height = getHeight();
        float dayWidth = width / 7.0f; //每天的宽度
        // Example: a month starting on Wednesday has offset 3, so day 1 starts at 3 * dayWidth.
        float x = firstDayOffset * dayWidth;//跳过第一天之前的空位
        // Baseline of the first row of days, placed below the title and the gap.
        float y = titleHeight + titleGap + dayHeight;
        for (int cur = 1; cur <= daysInMonth; cur++) {
            //是否是今天   绘制这天的背景
            if (isToday(cur)) {
                float xr = dayWidth / 2;
                // The radius is half a cell, and the circle is centred on the cell near the text's
                // mid-height. It is filled with titlePaint, while the number drawn over it uses
                // the white todayPaint.
                canvas.drawCircle(x + xr + 1, y - dayHeight / 2.0f + 1, xr, titlePaint);
            }

            //文字
            float offset = (dayWidth - (cur > 9 ? digitWidth * 2.f : digitWidth)) / 2.f;
            canvas.drawText(cur + "", x + offset, y, isToday(cur) ? todayPaint : dayPaint);
            x += dayWidth;
            // Wraps after the Saturday column: with offset 3, day 4 gives (3 + 4) % 7 == 0, so day
            // 5 starts a new row at x = 0.
            if ((firstDayOffset + cur) % 7 == 0) {
                x = 0.0f;
                y += dayHeight + rowGap;//开始画下一排day
            }
        }
    }

    public void setMonthClickListener(MonthClickListener listener) {
        this.monthClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Sends the timestamp exactly as given to setTime, not moved to the month's first day;
        // nothing happens without a listener.
        if (monthClickListener != null)
            monthClickListener.onMonthClick(v, timeMillis);
    }
}
