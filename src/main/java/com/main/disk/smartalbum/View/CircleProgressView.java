/*
 * Draws a ring-shaped progress indicator: a full background circle and, over it, an arc from the
 * top whose sweep is progress out of max. setProgressAndText stores the value and schedules a
 * redraw; nothing is drawn once progress equals max.
 */
package com.main.disk.smartalbum.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private String progressText = "0%";
    private int max = 100;
    int progress = 0;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (max == progress) {
            return;
        }
        Paint bgCirclePaint = new Paint();
        bgCirclePaint.setAntiAlias(true);
        bgCirclePaint.setStyle(Paint.Style.STROKE);

        float strokeWidth = 50;
        // Leaves a full stroke width on each side: a 300 px wide view gives (300 - 100) / 2 = 100,
        // centred at (150, 150), with the stroke spreading 25 px either side of that radius.
        float radius = ((getMeasuredWidth() - strokeWidth * 2) / 2);

        //画背景
        bgCirclePaint.setStrokeWidth(strokeWidth);
        bgCirclePaint.setColor(Color.parseColor("#ecf0f1"));
        canvas.drawCircle((strokeWidth + radius), (strokeWidth + radius), radius, bgCirclePaint);

        //画出当前弧度
        bgCirclePaint.setStrokeWidth(strokeWidth);
        RectF oval = new RectF(strokeWidth, strokeWidth, radius * 2 + strokeWidth,
                (radius * 2 + strokeWidth));
        bgCirclePaint.setColor(Color.parseColor("#01ccff"));
        // Integer sweep in degrees, clockwise from -90 (the top); progress 25 of 100 gives 25 *
        // 360 / 100 = 90.
        canvas.drawArc(oval, -90, progress * 360 / max, false, bgCirclePaint);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgressAndText(int progress) {
        this.progress = progress;
        //必须postInvalidate，在子线程中调用invalidate是不会走onDraw方法
        postInvalidate();
    }

}
