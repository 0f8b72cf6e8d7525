/*
 * Draws one dashed horizontal line through the vertical middle of the view across its full width,
 * in a fixed light color with a 1dp stroke.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.main.common.component.shot.device.DensityUtils;

public class DashLineView extends View {
    private int lineColor;
    private Paint paint;
    private int dashLength;
    private int strokeWidth;
    private Path path;

    public DashLineView(Context context) {
        super(context);
        init(context);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        lineColor = Color.parseColor("#D1D5E4");
        dashLength = DensityUtils.dpToPx(context, 3);
        strokeWidth = DensityUtils.dpToPx(context, 1);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        // Intervals {on, off}: each 3dp dash is followed by a 3dp gap, and phase 0 starts the
        // pattern with a dash at x 0.
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division, so a view 5px tall draws at y 2; rebuilding the path on every draw
        // makes it follow size changes.
        int y = getHeight() / 2;
        //记得一定要重置路径，否则会在之前一条线的基础上继续绘制
        path.reset();
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
