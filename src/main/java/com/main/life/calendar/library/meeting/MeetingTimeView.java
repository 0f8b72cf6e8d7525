/*
 * Draws a fixed time ruler: a grey header band labelled 全天, then hour labels centred horizontally
 * and spaced 64dp apart. init converts the dp and sp sizes to pixels once from the display
 * metrics. onDraw works out how many labels fit from the view's current height, so the ruler grows
 * or shrinks with the layout. The view holds no per-hour data; every label comes from the loop
 * index.
 */
package com.main.life.calendar.library.meeting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * 会议时间控件
 *
 */

public class MeetingTimeView extends View {

    Paint textPaint;//文本画笔
    Paint backgroundPaint;//背景画笔

    float hourHeight;//时高
    float headerHeight;//头部高

    Rect textBounds = new Rect();

    public MeetingTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public MeetingTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // hourHeight sets the spacing between labels, and headerHeight sets the height of the grey
        // band at the top.
        hourHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, dm);
        headerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, dm);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff999999);
        textPaint.setTextSize(textSize);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xfff3f3f3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int h = getHeight();
        int w = getWidth();

        // hourHeight is cut to whole pixels before an integer division counts full hours. For
        // example, a 1600px view with hourHeight 192px gives 8, so the labels run from 01:00 to
        // 07:00.
        final int cares = (int) (h / ((int) hourHeight));

        //涂背景颜色
        canvas.drawRect(0, 0, w, headerHeight, backgroundPaint);

        textPaint.getTextBounds("全天", 0, "全天".length(), textBounds);

        // The baseline sits half of the leftover space below the text height, which centres the
        // text vertically in the header band.
        canvas.drawText("全天",
                (w - textBounds.width()) / 2.0f,
                textBounds.height() + (headerHeight - textBounds.height()) / 2,
                textPaint);

        // The loop starts at 1, so no 00:00 label is drawn.
        for (int i = 1; i < cares; i++) {

            String text = String.format("%02d:00", i);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            // Label i sits on the line at i * hourHeight, and its baseline is lowered by half the
            // text height so the text is centred on that line.
            canvas.drawText(text,
                    (w - textBounds.width()) / 2.0f,
                    (i) * hourHeight + textBounds.height() / 2.0f,
                    textPaint);

        }
    }
}
