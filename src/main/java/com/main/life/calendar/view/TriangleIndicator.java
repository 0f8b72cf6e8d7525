package com.main.life.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.main.common.utils.TintUtils;

public class TriangleIndicator extends View {
    /**
     * Anti-aliasing smooths the diagonal strokes.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(TintUtils.getPrimaryColor(context));
        paint.setStyle(Paint.Style.STROKE);
        // Converts 1 dp to pixels, so at density 3 the stroke is 3 px wide.
        paint.setStrokeWidth(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        1,
                        context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 10 and height 20, the lines run from (0,0) to (10,10) and from (10,10) to
        // (0,20).
        canvas.drawLine(0, 0, getWidth(), (float) getHeight() / 2, paint);
        canvas.drawLine(getWidth(), (float) getHeight() / 2, 0, getHeight(), paint);
    }
}
