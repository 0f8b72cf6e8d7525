/*
 * A View that strokes two lines forming a right-pointing chevron in the theme color. The lines run
 * from the top-left corner to the middle of the right edge and back to the bottom-left corner,
 * stretched over whatever size the view is laid out with.
 */
package com.melverel.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.oblefen.androidclient.utils.ThemeUtils;

public class TriangleIndicator extends View {

    private Paint paint;

    public TriangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ThemeUtils.getThemeColor(context));
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width stays fractional: 1 dp at density 1.5 is 1.5 px.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources()
                .getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getWidth(), getHeight() / 2f, paint);
        canvas.drawLine(getWidth(), getHeight() / 2f, 0, getHeight(), paint);
    }
}
