/*
 * Draws the time axis for one day. A shaded band at the top carries a centered all-day label, and
 * hour labels 01:00, 02:00 and so on are centered horizontally at each multiple of the hour
 * height. The number of labels follows from the view's height, so the layout decides how many
 * hours appear. All sizes are fixed in dp or sp at construction.
 */
package com.melverel.calendar.library.meeting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * 按天展示会议时间
 */
public class MeetingTimeView extends View {

    /**
     * Vertical distance between hour labels in pixels: 64dp converted with the display density.
     */
    float hourHeight;
    float allDayHeight;
    Paint textPaint;
    Paint bgPaint;
    Rect textBounds = new Rect();

    public MeetingTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public MeetingTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        // 高度
        hourHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, metrics);
        allDayHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22.0f, metrics);
        float textSize =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(textSize);

        bgPaint = new Paint();
        bgPaint.setColor(0xFFF3F3F3);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        System.out.println("=====meeting2====onDraw...");


        int height = getHeight();
        int width = getWidth();

        // 小时个数
        int count = height / (int) hourHeight;

        // 全天部分
        canvas.drawRect(0, 0, width, allDayHeight, bgPaint);

            String text = "全天";
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            float tx = (width - textBounds.width()) / 2.0f;
            // drawText places text by its baseline, so the top of the centered text box plus its
            // height gives the baseline.
            float ty = (allDayHeight - textBounds.height()) / 2.0f + textBounds.height();

            canvas.drawText(text, tx, ty, textPaint);

        // Runs from 1 up to but not including count, which divides the height by hourHeight
        // truncated to int. A height of 640px with hourHeight 64px gives count 10 and labels 01:00
        // to 09:00. Each baseline is half the text height below its hour line, which centers the
        // label on that line.
        for (int i = 1; i < count; i++) {

            text = String.format("%02d:00", i);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            tx = (width - textBounds.width()) / 2.0f;
            ty = i * hourHeight + textBounds.height() / 2.0f;
            canvas.drawText(text, tx, ty, textPaint);

        }

    }

}
