/*
 * A View that strokes an open, downward-pointing V in the theme color with a line one dp wide,
 * sized so that its height is always half its width.
 */
package com.melverel.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.oblefen.androidclient.utils.ThemeUtils;

public class DownTriangle extends View {
    Path path = new Path();
    Paint strokePaint;
    private int defaultHeight = 120;

    public DownTriangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Truncated to whole pixels: 1 dp at density 1.5 gives 1 px.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources()
                .getDisplayMetrics());
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ThemeUtils.getThemeColor(getContext()));
    }

    public void setColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Any width mode other than EXACTLY, including AT_MOST, is replaced by a fixed 20 dp; at
        // density 2 that gives a view 40 px wide and 20 px tall. The height spec passed in is
        // ignored.
        if (mode != MeasureSpec.EXACTLY) {
            size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size / 2, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shared path is cleared on each draw so that segments from earlier draws do not pile
        // up.
        path.reset();
        path.moveTo(0, 0);
        // The tip sits 4 px above the bottom edge; the two arms are not joined across the top, so
        // the shape stays open.
        path.lineTo(getWidth() / 2f, getHeight() - 4);
        path.lineTo(getWidth(), 0);
        canvas.drawPath(path, strokePaint);
    }
}
