/*
 * A two-state toggle drawn on a canvas: a horizontal track line with a round thumb at its left
 * quarter when off and its right quarter when on. onSizeChanged derives every drawing size from
 * the track width, and onDraw picks colors and thumb position from switchState and thumbOffset. A
 * tap, seen by the GestureDetector, flips switchState, tells the SwitchStateListener and starts a
 * 200 ms animation that moves thumbOffset from 1 to half the track width; until it gets there,
 * onDraw uses its in-motion look. Layout attributes can replace the four colors.
 */
package com.main.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.graphics.ColorUtils;

import com.common.log.Logger;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class CustomToggleButton extends View {
    private float circleRadius;
    private RectF rect;

    /**
     * Preferred size of 40dp by 20dp, used by measureDimension when the parent does not fix the
     * size; field initializers run after the View constructor, so getResources is available.
     */
    private float defaultWidth = getResources().getDisplayMetrics().density * 40;
    private float defaultHeight = getResources().getDisplayMetrics().density * 20;

    /**
     * The primary dark color, and the same color at alpha 100 of 255, are the selected defaults;
     * initAttributes may overwrite the four color fields below.
     */
    private int primaryColor = getResources().getColor(R.color.colorPrimaryDark);
    private int primaryTranslucentColor = ColorUtils.setAlphaComponent(primaryColor, 100);
    private int grayColor = Color.parseColor("#888686");
    private int lightGrayColor = Color.parseColor("#dedede");

    /**
     * All sizes are fractions of trackWidth: the radius starts from a quarter, the circle stroke
     * of 0.075 only shrinks that radius, the line stroke is 0.05, and each line end is inset by
     * 0.05.
     */
    private float circleRatio = 0.25f;
    private float circleStrokeRatio = circleRatio * 0.3f;
    private float lineStrokeRatio = circleRatio * 0.2f;
    private float lineInsetRatio = 0.05f;

    private int selectedCircleColor = primaryColor;
    private int selectedLineColor = primaryTranslucentColor;
    private int normalCircleColor = grayColor;
    private int normalLineColor = lightGrayColor;

    boolean switchState = false;

    private GestureDetector gestureDetector;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps while an animation runs are ignored, so a move is never restarted halfway;
            // otherwise the listener hears the new state before the animation begins.
            if (animator != null && animator.isRunning()) {
                return false;
            }
            switchState = !switchState;
            if (switchListener != null) {
                switchListener.onSwitch(switchState);
            }
            startAnimation();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event makes onTouchEvent claim the gesture, so the later
            // up event reaches the detector and can become a single tap.
            return true;
        }
    };
    /**
     * How far the thumb has moved; trackWidth / 2 means at rest, smaller values mean the animation
     * is still running.
     */
    float thumbOffset;

    ValueAnimator animator;

    private float trackWidth;
    private float trackHeight;
    private float lineStrokeWidth;
    private float circleStrokeWidth;
    private float lineInset;
    private Paint paint;

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * No animation and no listener call; thumbOffset is left unchanged, so from rest the thumb is
     * redrawn directly on the new side.
     */
    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;
        invalidate();
    }

    public boolean getSwitchState() {
        return switchState;
    }

    private void initAttributes(AttributeSet attrs) {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AppStyleables.CustomToggleButton);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            // ta.getIndex gives a styleable index, and the array maps it back to the attribute id
            // so each case can match on R.attr; attributes not listed keep the field defaults.
            switch (AppStyleables.CustomToggleButton[attr]) {
                case R.attr.circleNormalColor:
                    normalCircleColor = ta.getColor(attr, grayColor);
                    break;
                case R.attr.circleSelectedColor:
                    selectedCircleColor = ta.getColor(attr, primaryColor);
                    break;
                case R.attr.lineNormalColor:
                    normalLineColor = ta.getColor(attr, lightGrayColor);
                    break;
                case R.attr.lineSelectedColor:
                    selectedLineColor = ta.getColor(attr, primaryTranslucentColor);
                    break;
            }
        }
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // rect and the sizes are set by onSizeChanged, which must run before the first draw. At
        // rest, the on state shows the selected line and a filled thumb enlarged by half the line
        // stroke; while moving, it shows a white thumb with a normal-color outline.
        if (switchState) {
            if (thumbOffset == trackWidth / 2) {
                paint.setColor(selectedLineColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineStrokeWidth);
                canvas.drawLine(rect.left + lineInset, rect.centerY(), rect.right - lineInset, rect.centerY(), paint);

                paint.setColor(selectedCircleColor);
                // The center is left + trackWidth/4 + thumbOffset: with a track of 80 and an
                // offset of 40 it sits at x 60, and during the animation it slides from 21 to 60.
                canvas.drawCircle(rect.left + trackWidth / 4f * 1 + thumbOffset, rect.centerY(), circleRadius + lineStrokeWidth / 2, paint);
            } else {
                paint.setColor(normalLineColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineStrokeWidth);
                canvas.drawLine(rect.left + lineInset, rect.centerY(), rect.right - lineInset, rect.centerY(), paint);

                paint.setColor(Color.WHITE);
                canvas.drawCircle(rect.left + trackWidth / 4f * 1 + thumbOffset, rect.centerY(), circleRadius, paint);

                paint.setColor(normalCircleColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(rect.left + trackWidth / 4f * 1 + thumbOffset, rect.centerY(), circleRadius, paint);
            }

        } else {
            // This mirrors the on state with center left + 3/4 trackWidth - thumbOffset: at rest
            // (offset 40, track 80) x is 20, and while moving it slides from 59 to 20 in the
            // selected look, with the line painted over the thumb.
            if (thumbOffset == trackWidth / 2) {
                paint.setColor(normalLineColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineStrokeWidth);
                canvas.drawLine(rect.left + lineInset, rect.centerY(), rect.right - lineInset, rect.centerY(), paint);

                paint.setColor(Color.WHITE);
                canvas.drawCircle(rect.left + trackWidth / 4f * 3 - thumbOffset, rect.centerY(), circleRadius, paint);

                paint.setColor(normalCircleColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(rect.left + trackWidth / 4f * 3 - thumbOffset, rect.centerY(), circleRadius, paint);
            } else {
                paint.setColor(selectedCircleColor);
                canvas.drawCircle(rect.left + trackWidth / 4f * 3 - thumbOffset, rect.centerY(), circleRadius + lineStrokeWidth / 2, paint);

                paint.setColor(selectedLineColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineStrokeWidth);
                canvas.drawLine(rect.left + lineInset, rect.centerY(), rect.right - lineInset, rect.centerY(), paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width is capped at twice the height. For w 80, h 40 and no padding: trackWidth 80, line
        // stroke 4, circle stroke 6, radius 80*0.25 - 1 - 3 = 16, inset 4, rect 0,0,80,40.
        int width = Math.min(h * 2, w);
        trackWidth = width - getPaddingRight() - getPaddingLeft();
        trackHeight = width - getPaddingBottom() - getPaddingTop();
        lineStrokeWidth = trackWidth * lineStrokeRatio;
        circleStrokeWidth = trackWidth * circleStrokeRatio;
        circleRadius = trackWidth * circleRatio - 1 - circleStrokeWidth / 2;
        lineInset = trackWidth * lineInsetRatio;
        // Starting at half the track width puts the thumb at rest, so the first draw shows the
        // settled state.
        thumbOffset = trackWidth / 2;
        rect = new RectF(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), width / 2 - getPaddingBottom());
        Logger.log("ToggleButton", "onSizeChanged: drawRectf:" + rect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, MeasureDimension.width);
        int height = measureDimension(heightMeasureSpec, MeasureDimension.height);
        setMeasuredDimension(width, height);
    }

    private int measureDimension(int measureSpec, MeasureDimension dimensionType) {
        int measureSize = MeasureSpec.getSize(measureSpec);
        int resultSize = 0;
        int measureMode = MeasureSpec.getMode(measureSpec);
        // EXACTLY takes the given size, AT_MOST takes the default plus padding capped at the
        // limit, and UNSPECIFIED takes the default plus padding; at density 2 with no padding, an
        // AT_MOST width of 60 gives min(60, 80) = 60.
        if (measureMode != MeasureSpec.EXACTLY) {
            resultSize = (int) (dimensionType == MeasureDimension.width ?
                    (getPaddingLeft() + getPaddingRight() + defaultWidth) : (getPaddingTop() + getPaddingBottom() + defaultHeight));
            resultSize = (measureMode == MeasureSpec.AT_MOST) ? Math.min(measureSize, resultSize) : resultSize;
        } else {
            resultSize = measureSize;
        }
        return resultSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    final void startAnimation() {
        // Each tap makes a new animator; every frame stores the value in thumbOffset and redraws,
        // ending at trackWidth / 2, which onDraw treats as at rest.
        animator = ValueAnimator.ofFloat(1, trackWidth / 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                thumbOffset = value;
                invalidate();
            }
        });
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void setOnSwitchStateChangeListener(SwitchStateListener listener) {
        switchListener = listener;
    }

    SwitchStateListener switchListener;

    /** Told each time a tap flips the switch, with its new state. */
    public interface SwitchStateListener {
        void onSwitch(boolean switchState);
    }

    /** Which side measureDimension measures. */
    private enum MeasureDimension {
        width, height
    }

}
