/*
 * Draws a filled inner circle and, while animating, up to three expanding, fading rings around it
 * plus a stroked outline at the inner radius. startRipple shows the view and starts a Handler loop
 * that moves the three ring values on by 3 every 15 ms and redraws. After 500 ms the loop calls
 * stopRipple, which resets the values, and hides the view with GONE. The view is measured as a
 * square whose side becomes circleWidth and circleHeight, and every circle is centred in it.
 */
package com.melverel.audiolibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.melverel.audiolibrary.ColorResources;

public class RippleView extends View {


    private int viewWidth;
    private int viewHeight;
    private int circleWidth;
    private int circleHeight;
    private int innerWidth;
    private RectF rippleBounds;
    private int top;
    private int left;
    private int bottom;
    private int right;
    private float phase;

    /**
     * Ring progress in percent; the trailing rings start at -33 and -66, so they appear 11 and 22
     * ticks later, and a negative value is not drawn.
     */
    int ringProgress = 0, ringOffsetOne = -33, ringOffsetTwo = -66;

    private Paint textPaint = new Paint();
    private String text = "";
    private Paint ripplePaint = new Paint();
    private Paint circlePaint = new Paint();

    long startTime;

    boolean animating;

    public RippleView(Context context) {
        super(context);
        initPaints();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        // In layout preview the paints keep their default settings.
        if (isInEditMode()) {
            return;
        }
        ripplePaint.setColor(getResources().getColor(ColorResources.voice_record_view_ripple_color));
        ripplePaint.setAntiAlias(true);
        ripplePaint.setStyle(Paint.Style.FILL);

        circlePaint.setColor(getResources().getColor(ColorResources.voice_record_view_circle_color));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(8);

        textPaint.setTextSize(30);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewHeight = getMeasuredHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int circleWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // An explicit inner width overrides the padded width: innerWidth 200 gives a 300 px side.
        if (innerWidth > 0) {
            circleWidth = innerWidth * 3 / 2;

        }

        this.circleHeight = circleWidth;
        this.circleWidth = circleWidth;
        // Forces a square of that side.
        setMeasuredDimension(circleWidth, circleWidth);
    }

    public void setInnerWidth(int innerWidth) {
        this.innerWidth = innerWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = canvas.saveLayer(rippleBounds, null, Canvas.ALL_SAVE_FLAG);
        // Inner radius is a third of the side: 100 for a 300 px side.
        int offset = circleHeight * 2 / 6;
        if (animating) {
            // Growth room for the rings, a sixth of the side, divided as integers before the float
            // conversion. With side 300 it is 50, so a ring at 60 % has radius 100 + 30 = 130 and
            // alpha 255 - 153 = 102.
            float rippleRadius = circleHeight / 6;
            int alpha = alphaFor(ringProgress);

            ripplePaint.setAlpha(alpha);

            canvas.drawCircle(circleWidth / 2, circleHeight / 2, offset + (ringProgress * rippleRadius / 100), ripplePaint);

            if (ringOffsetOne >= 0) {
                int alpha_ringOffsetOne = alphaFor(ringOffsetOne);
                ripplePaint.setAlpha(alpha_ringOffsetOne);
                canvas.drawCircle(circleWidth / 2, circleHeight / 2, offset + (ringOffsetOne * rippleRadius / 100), ripplePaint);
            }

            if (ringOffsetTwo >= 0) {
                int alpha_ringOffsetTwo = alphaFor(ringOffsetTwo);
                ripplePaint.setAlpha(alpha_ringOffsetTwo);
                canvas.drawCircle(circleWidth / 2, circleHeight / 2, offset + (ringOffsetTwo * rippleRadius / 100), ripplePaint);
            }

            canvas.drawCircle(circleWidth / 2, circleHeight / 2, offset, circlePaint);
            phase += phase;
        }

        // 最内层的圆
        ripplePaint.setAlpha(255);
        // The inner disc is drawn on every frame at full opacity, after resetting the alpha the
        // rings changed.
        canvas.drawCircle(circleWidth / 2, circleHeight / 2, offset, ripplePaint);
        float textWidth = textPaint.measureText(text);
        // Text is centred horizontally by its measured width, with its baseline at three quarters
        // of the side.
        canvas.drawText(text, (circleHeight - textWidth) / 2, circleHeight * 3 / 4, textPaint);

        canvas.restoreToCount(count);

    }

    /**
     * Linear fade: 0 gives 255, 100 gives 0, 50 gives 127 after truncation.
     */
    private int alphaFor(int percent) {
        return (int) ((255 - (percent * 2.55)));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        updateBounds();
        invalidate();
    }

    /**
     * Centres a square of the smaller dimension by splitting the excess evenly, adds the padding,
     * and stores the rectangle used by saveLayer.
     */
    private void updateBounds() {
        int minSize = Math.min(viewWidth, viewHeight);
        int widthOffset = viewWidth - minSize;
        int heightOffset = viewHeight - minSize;
        top = getPaddingTop() + heightOffset / 2;
        bottom = getPaddingBottom() + heightOffset / 2;
        left = getPaddingLeft() + widthOffset / 2;
        right = getPaddingRight() + widthOffset / 2;
        rippleBounds = new RectF(
                left,
                top,
                getWidth() - right,
                getHeight() * 2 - bottom);
    }


    public void startRipple() {
        animating = true;
        // Message 0 is the only one the loop uses, which is what stopRipple removes.
        animHandler.sendEmptyMessage(0);
        startTime = System.currentTimeMillis();
        this.setVisibility(VISIBLE);
    }

    public void stopRipple() {
        // Resets the animation state but leaves visibility as it is; only the timed end hides the
        // view.
        animating = false;
        animHandler.removeMessages(0);
        startTime = 0;
        ringProgress = 0;
        ringOffsetOne = -33;
        ringOffsetTwo = -66;
    }

    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
            if (animating) {
                ringProgress += 3;
                // Each value wraps to 0 once past 100: 99 + 3 = 102 becomes 0, so a ring is drawn
                // from 0 to 99, and the trailing rings reach 0 exactly from -3.
                if (ringProgress > 100) {
                    ringProgress = 0;
                }
                ringOffsetOne += 3;
                if (ringOffsetOne > 100) {
                    ringOffsetOne = 0;
                }
                ringOffsetTwo += 3;
                if (ringOffsetTwo > 100) {
                    ringOffsetTwo = 0;
                }

                // Keeps ticking until 500 ms after startRipple, roughly 33 frames at 15 ms each.
                if (System.currentTimeMillis() - startTime < 500) {
                    sendEmptyMessageDelayed(0, 15);
                } else {
                    stopRipple();
                    setVisibility(View.GONE);
                }

            }
        }
    };


}
