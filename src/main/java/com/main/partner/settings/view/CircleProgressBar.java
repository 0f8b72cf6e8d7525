package com.main.partner.settings.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.oblefen.androidclient.R;

/**
 * A ring of three layers, each filling clockwise from the top as its value / max: the background
 * layer (for example the total space), the second layer (a part of it) and the progress layer
 * drawn on top. Each change of max or progress is told to the ProgressChangeListener with the rate
 * (progress / max). The "WithAnimation" setters move a layer from its current value to the new one.
 */
public class CircleProgressBar extends View {

    private static final long ANIMATION_MS = 800;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private float backgroundProgress = 100;
    private float secondProgress;
    private float progress;
    private ProgressChangeListener listener;

    public CircleProgressBar(Context context) {
        super(context);
        setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        backPaint.setColor(Color.parseColor("#1A000000"));
        middlePaint.setColor(Color.TRANSPARENT);
        progressPaint.setColor(getResources().getColor(R.color.progress_rate));
    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setStrokeWidth(float width) {
        for (Paint paint : new Paint[]{backPaint, middlePaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
        }
        invalidate();
    }

    public void setBackgroundProgressColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    public void setMiddleProgessColor(int color) {
        middlePaint.setColor(color);
        invalidate();
    }

    public void setForegroundProgessColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        notifyProgress();
    }

    public int getMax() {
        return max;
    }

    public void setProgressBackground(float value) {
        backgroundProgress = value;
        invalidate();
    }

    public void setSecondProgress(float value) {
        secondProgress = value;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        notifyProgress();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressBackgroundWithAnimation(float value) {
        animate(backgroundProgress, value, this::setProgressBackground);
    }

    public void setSecondProgressWithAnimation(float value) {
        animate(secondProgress, value, this::setSecondProgress);
    }

    public void setProgressWithAnimation(float value) {
        animate(progress, value, this::setProgress);
    }

    private interface ValueSetter {
        void set(float value);
    }

    private void animate(float from, float to, ValueSetter setter) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(animation -> setter.set((Float) animation.getAnimatedValue()));
        animator.start();
    }

    private float rateOf(float value) {
        return max <= 0 ? 0f : Math.min(1f, Math.max(0f, value / max));
    }

    private void notifyProgress() {
        if (listener != null) {
            listener.onProgressChanged(max, (int) progress, rateOf(progress));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, -90, 360 * rateOf(backgroundProgress), false, backPaint);
        canvas.drawArc(oval, -90, 360 * rateOf(secondProgress), false, middlePaint);
        canvas.drawArc(oval, -90, 360 * rateOf(progress), false, progressPaint);
    }
}
