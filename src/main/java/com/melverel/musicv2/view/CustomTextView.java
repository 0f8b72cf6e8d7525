/*
 * Animates a light band sweeping across the text. On the first size change, a grey-white-grey
 * horizontal LinearGradient becomes the shader of the TextView's own text paint. Each onDraw then
 * shifts that gradient through its local matrix and asks for another frame 100 ms later, so the
 * band keeps moving while the view is drawn.
 */
package com.melverel.musicv2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class CustomTextView extends TextView {
    private static final String tag= CustomTextView.class.getSimpleName();

    private int translateX;

    private Paint bgPaint;

    private Paint shaderPaint;

    private Matrix matrix;

    private int  viewWidth;

    private LinearGradient gradient;

    public CustomTextView(Context context) {
        super(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        bgPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewWidth is 0 only before the first call, so the gradient is built once and keeps the
        // first width after any later resize.
        if (viewWidth == 0) {
        	Log.e(tag, "*********************");
            viewWidth = getMeasuredWidth();
            shaderPaint = getPaint();
            gradient = new LinearGradient(0, 0, viewWidth, 0, new int[] { 0xff888888, 0xffffffff, 0xff888888 }, new float[] { 0.3f, 0.5f, 1.0f }, Shader.TileMode.CLAMP);
            shaderPaint.setShader(gradient);
            matrix = new Matrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null) {
            // The band moves a fifth of the width per frame. At width 500 the shift runs 100, 200
            // … 1000; then 1100 passes 2 × 500 and wraps to -500, bringing the band back in from
            // the left.
            translateX += viewWidth / 5;
            if (translateX > 2 * viewWidth) {
            	translateX = -viewWidth;
            }
        }
        matrix.setTranslate(translateX, 0);
        gradient.setLocalMatrix(matrix);
        postInvalidateDelayed(100);
    }
}
