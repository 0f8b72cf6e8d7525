/*
 * Draws a downward-pointing "V" outline in the primary tint colour, or in a colour set through
 * setColor. Its height is always half its width, and the width defaults to 20 dp when the parent
 * does not fix it.
 */
package com.main.life.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.main.common.utils.TintUtils;

/**
 * 倒三角形
 */
public class DownTriangle extends View {
    Paint paint;

    private int defaultSize = 120;
    Path path = new Path();

    public DownTriangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke is 1 dp, truncated to whole pixels.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(TintUtils.getPrimaryColor(getContext()));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Any width mode other than EXACTLY is replaced with an exact 20 dp.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }

        // The height is forced to half the width; for example, 40 px wide gives 20 px high.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same Path is reset and rebuilt on each draw rather than allocated there.
        path.reset();
        path.moveTo(0, 0);
        // Two strokes run from the top corners to an apex 4 px above the bottom edge. The path is
        // open, so no top edge is drawn.
        path.lineTo(getWidth() / 2f, getHeight() - 4);
        path.lineTo(getWidth(), 0);
        canvas.drawPath(path, paint);
    }
}
