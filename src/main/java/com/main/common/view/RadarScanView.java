/*
 * Draws an animated radar: four faint concentric rings and a cross, then a 90-degree gradient
 * wedge with a leading line, rotated about the centre. A Runnable posted from every constructor
 * raises rotationAngle and rebuilds rotationMatrix every 10 ms. onDraw applies that matrix, so the
 * sweep turns at 200 degrees per second until stopScan removes the Runnable. onSizeChanged
 * supplies the centre and radius that onDraw reads.
 */
package com.main.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.AppStyleables;

public class RadarScanView extends View {
    private int defaultWidth;
    private int defaultHeight;

    /**
     * These defaults apply when no AttributeSet is given or an attribute is absent.
     */
    private int ringColor = Color.parseColor("#2dd8ff");
    private int lineColor = Color.parseColor("#992dd8ff");
    private int sweepColor = Color.parseColor("#502dd8ff");
    /**
     * Set in onSizeChanged to the smaller side, not half of it, and used both as the wedge's
     * radius and as the base the ring sizes are scaled from.
     */
    private int radius;
    private Paint ringPaint;
    private Paint sweepPaint;
    private Paint linePaint;
    int centerX;
    int centerY;
    int innerRadius;
    int rotationAngle;
    Matrix rotationMatrix;
    // rotates the sweep by 2 degrees every 10 ms
    Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            rotationAngle += 2;
            rotationMatrix = new Matrix();
            rotationMatrix.postRotate(rotationAngle, centerX, centerY);
            postInvalidate();
            // Re-posting itself keeps the loop running; removeCallbacks in stopScan is what ends
            // it.
            postDelayed(rotateRunnable, 10);
        }
    };

    public RadarScanView(Context context) {
        super(context);
        initAttributes(null, context);
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, context);
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // For example, a 300x500 view gives radius 300 with centre (150, 250).
        radius = Math.min(w, h);
    }

    private void initAttributes(AttributeSet attrs, Context context) {
        if (attrs != null) {
            // Indices 0, 1 and 2 of the styleable are read as the ring, line and sweep colours.
            TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.RadarScanView);
            ringColor = a.getColor(0, ringColor);
            lineColor = a.getColor(1, lineColor);
            sweepColor = a.getColor(2, sweepColor);
            a.recycle();
        }
        initPaints();
        defaultWidth = CommonUtils.dpToPx(context, 300);
        defaultHeight = CommonUtils.dpToPx(context, 300);
        rotationMatrix = new Matrix();
        // post queues the loop even before the view is attached, so rotation starts at
        // construction.
        post(rotateRunnable);
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        // setAlpha must follow setColor, because setColor replaces the alpha as well.
        ringPaint.setAlpha(51);
        ringPaint.setStrokeWidth(2);
        sweepPaint = new Paint();
        sweepPaint.setColor(lineColor);
        sweepPaint.setAlpha(229);
        sweepPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY uses the given size, AT_MOST caps the 300 dp default at the limit, and
        // UNSPECIFIED takes the default; height follows the same rule.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(defaultWidth, widthSize);
        } else {
            width = defaultWidth;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(defaultHeight, heightSize);
        } else {
            height = defaultHeight;
        }
        setMeasuredDimension(width, height);
    }

    int lineStartX;
    int lineEndX;
    int lineStartY;
    int lineEndY;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // With integer division and radius 300, the rings are 42, 75, 128 and 161 px, and
        // innerRadius is 128.
        innerRadius = radius * 3 / 7;
        // ringPaint is shared by all rings and lines, so its alpha is reset before each shape.
        ringPaint.setAlpha(51);
        canvas.drawCircle(centerX, centerY, (radius/7), ringPaint);
        ringPaint.setAlpha(35);
        canvas.drawCircle(centerX, centerY, (radius/4), ringPaint);
        ringPaint.setAlpha(25);
        canvas.drawCircle(centerX, centerY, innerRadius, ringPaint);
        ringPaint.setAlpha(12);
        canvas.drawCircle(centerX, centerY, (radius*4/7)-10, ringPaint);

        // Each arm of the cross spans 2 * innerRadius, centred in the view: width 300 with
        // innerRadius 128 gives x from 22 to 278.
        lineStartX = (getMeasuredWidth() - 2 * innerRadius) / 2;
        lineEndX = getMeasuredWidth() - lineStartX;
        ringPaint.setAlpha(51);
        canvas.drawLine(lineStartX, getMeasuredHeight() / 2, lineEndX, getMeasuredHeight() / 2, ringPaint);
        lineStartY = (getMeasuredHeight() - 2 * innerRadius) / 2;
        lineEndY = getMeasuredHeight() - lineStartY;
        canvas.drawLine(getMeasuredWidth() / 2, lineStartY, getMeasuredWidth() / 2, lineEndY, ringPaint);
        // The gradient runs from transparent at 0 degrees to sweepColor at 360. The 0-90 degree
        // wedge therefore shows only its first quarter, brightest toward the 90-degree edge.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, 0, sweepColor);
        sweepPaint.setShader(sweepGradient);
        // Applied after the rings and cross, so only the wedge and its line turn.
        canvas.concat(rotationMatrix);
        canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius),
                0, 90, true, sweepPaint);
        // Drawn straight down from the centre, along the wedge's 90-degree edge before rotation.
        canvas.drawLine(centerX, centerY, centerX, centerY + radius * 4 / 4, linePaint);
        // Balances the save so the rotation does not carry into later drawing on this canvas.
        canvas.restore();
    }


    public void stopScan() {
        removeCallbacks(rotateRunnable);
    }
}
