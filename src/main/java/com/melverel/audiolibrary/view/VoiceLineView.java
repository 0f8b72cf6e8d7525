package com.melverel.audiolibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of bars that follows the recording or playback volume: each setVolume call shifts the
 * bars one step and puts the new level (0-100) at the end. The voice length (seconds) sets how many
 * bars are shown; stop and pause keep the last picture, stop(true) and reset clear it.
 */
public class VoiceLineView extends View {

    private static final int MIN_BARS = 8;
    private static final int MAX_BARS = 40;
    private static final int MAX_VOLUME = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] levels = new int[MIN_BARS * 2];
    private int duration;
    private boolean paused;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.rgb(0x4a, 0x8b, 0xf5));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Shifts the bars one step and shows the new level, clamped to 0-100. */
    public void setVolume(int volume) {
        if (paused) {
            return;
        }
        int level = Math.max(0, Math.min(MAX_VOLUME, volume));
        System.arraycopy(levels, 1, levels, 0, levels.length - 1);
        levels[levels.length - 1] = level;
        invalidate();
    }

    /** The voice length in seconds: longer voices show more bars. */
    public void setDuration(int duration) {
        this.duration = duration;
        int bars = Math.max(MIN_BARS, Math.min(MAX_BARS, MIN_BARS + duration));
        if (bars != levels.length) {
            levels = new int[bars];
        }
        invalidate();
    }

    public int getDuration() {
        return duration;
    }

    public void pause(boolean paused) {
        this.paused = paused;
    }

    public void stop() {
        stop(false);
    }

    /** Stops following the volume; when idle the bars go back to rest. */
    public void stop(boolean idle) {
        paused = false;
        if (idle) {
            clearLevels();
        }
        invalidate();
    }

    public void reset() {
        paused = false;
        clearLevels();
        invalidate();
    }

    private void clearLevels() {
        for (int i = 0; i < levels.length; i++) {
            levels[i] = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float step = (float) width / levels.length;
        float barWidth = Math.max(1f, step / 2f);
        paint.setStrokeWidth(barWidth);
        float centerY = getPaddingTop() + height / 2f;
        float minHalf = barWidth / 2f;
        for (int i = 0; i < levels.length; i++) {
            float half = Math.max(minHalf, (height / 2f) * levels[i] / MAX_VOLUME);
            float x = getPaddingLeft() + step * i + step / 2f;
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
    }
}
