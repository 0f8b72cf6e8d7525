/*
 * Draws one circular bitmap inside a 105 by 60 design grid that is scaled to fit the measured
 * size, and spins it in place while loading. onMeasure sets the full-size scale factor, setSize
 * shrinks that factor and fades the paint alpha in proportion, and updateRects rebuilds the
 * drawing rectangles from both. An infinite ObjectAnimator drives setRotateAngle through the
 * "rotateAngle" property. Its listener toggles isLoading, and that flag decides whether onDraw
 * takes the rotated path or the static one.
 */
package com.melverel.view.ptr.header;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.melverel.view.ptr.AttrIds;
import com.melverel.view.ptr.PtrDrawable;
import com.melverel.view.ptr.StyleableIds;

public class IconLoadingView extends View {
    private float percent = 0;
    private RectF rectRight;
    private Paint paint;
    private Path loadingPath;
    private RectF rectCenter;
    private RectF rectLeft;

    private int lineWidth = 1;
    private int viewColor;
    private int measuredWidth;
    private int measuredHeight;
    private float scale;
    private float baseScale;
    private Bitmap loadingBitmap;
    private int rotateAngle;
    ObjectAnimator rotateAnimator;
    int direction = -1;
    boolean isLoading = false;
    int baseDuration = 550;
    private int alpha = 0;

    private float phaseA = 6000 / baseDuration;
    private float phaseB = 3500 / baseDuration;
    private float phaseC = 13500 / baseDuration;
    private float phaseD = 3000 / baseDuration;
    private float phaseE = 6000 / baseDuration;
    private float phaseF = 2000 / baseDuration;
    private float phaseG = 4500 / baseDuration;
    private float phaseH = 5500 / baseDuration;
    private float phaseI = 3000 / baseDuration;
    private float phaseJ = 6000 / baseDuration;

    private float speedA = 180 / phaseA;
    private float speedB = 35 / phaseB;
    private float speedC = 270 / phaseC;

    private float speedD = 30 / phaseD;
    private float speedE = 180 / phaseE;
    private float speedF = 20 / phaseF;
    private float speedG = 90 / phaseG;

    private float startA = phaseA;
    private float startB = startA + phaseB;
    private float startC = startB + phaseC;

    private float startD = startC + phaseD;
    private float startE = startD + phaseE;
    private float startF = startE + phaseF;
    private float startG = startF + phaseF;

    private float startH = startG + phaseG;
    private float startI = startH + phaseH;
    private float startJ = startI + phaseI;
    private float startK = startJ + phaseJ;

    public IconLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        scale = getResources().getDisplayMetrics().density;
        int defaultViewColor = Color.parseColor("#d3d6db");
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PathLoadingView, AttrIds.PathLoadingStyle, 0);
        viewColor = a.getColor(StyleableIds.PathLoadingView_path_loading_color, defaultViewColor);
        lineWidth = a.getDimensionPixelSize(StyleableIds.PathLoadingView_path_loading_line_width, (int) (lineWidth * scale));
        // Decoded once here; both draw paths reuse this bitmap.
        loadingBitmap = BitmapFactory.decodeResource(getContext().getResources(), PtrDrawable.loading_circle);

        a.recycle();
        initPaint();
        rectRight = new RectF();
        rectCenter = new RectF();
        rectLeft = new RectF();
        // Until the first measure, the rectangles are built with the density as their scale.
        updateRects();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(0xff000000);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(viewColor);
        loadingPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float width = MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);
        // Pads the measured size by one line width on each side, e.g. a 52 by 24 spec with
        // lineWidth 3 measures 58 by 30.
        measuredWidth = (int) (lineWidth * 2 + width);
        measuredHeight = (int) (lineWidth * 2 + height);
        paint.setStrokeWidth(lineWidth);
        // Fits the 105 by 60 grid inside the spec while keeping its aspect, e.g. 156 by 72 gives
        // min(1.486, 1.2) = 1.2, so the height limits.
        scale = Math.min(width / 105f, height / 60f);
        // Keeps the full-size factor so setSize scales from it each time instead of compounding.
        baseScale = scale;
        setMeasuredDimension(measuredWidth, measuredHeight);
        updateRects();
    }

    private void updateRects() {
        // Pushing alpha here means every size change also applies the matching fade.
        paint.setAlpha(alpha);
        rectRight.left = 65 * scale;
        rectRight.right = 105 * scale;
        rectRight.top = 20 * scale;
        rectRight.bottom = 60 * scale;

        // A 60 by 60 square whose centre is grid point (50, 30), which is the rotation pivot used
        // in drawRotating.
        rectCenter.left = 20 * scale;
        rectCenter.right = 80 * scale;
        rectCenter.top = 0 * scale;
        rectCenter.bottom = 60 * scale;

        rectLeft.left = 0 * scale;
        rectLeft.top = 20 * scale;
        rectLeft.right = 40 * scale;
        rectLeft.bottom = 60 * scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Centres the scaled grid in the measured area, e.g. measured width 158 with scale 1.2
        // gives (158 - 126) / 2 - lineWidth.
        canvas.translate((getMeasuredWidth() - 105 * scale) / 2 - lineWidth, (getMeasuredHeight() - 60 * scale) / 2);
        // While loading, the rotated drawing is used instead of the static one.
        if (drawRotating(canvas))
            return;
        drawStatic(canvas);
        canvas.restore();
    }

    private boolean drawRotating(Canvas canvas) {
        if (isLoading) {
            canvas.save();
            // Rotating around the centre of rectCenter makes the bitmap spin in place rather than
            // orbit.
            canvas.rotate(rotateAngle, 50 * scale, 30 * scale);
            // A null source rect stretches the whole bitmap into rectCenter, and the paint alpha
            // set by setSize fades it.
            canvas.drawBitmap(loadingBitmap, null, rectCenter, paint);
            canvas.restore();
            return true;
        }
        return false;
    }

    private void drawStatic(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(loadingBitmap, null, rectCenter, paint);
        canvas.restore();
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = 61;
        invalidate();
    }

    private void startAnimation() {
        if (rotateAnimator == null) {
            // Each frame sets an angle from 0 to 359 through setRotateAngle, which invalidates the
            // view, giving one turn every 500 ms.
            rotateAnimator = ObjectAnimator.ofInt(this, "rotateAngle", 0, 359);
            rotateAnimator.setDuration(500);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // isLoading becomes true only when the animator actually starts, which
                    // switches onDraw to the rotated path.
                    isLoading = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isLoading = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Dropping the reference makes the next startAnimation build and configure a
                    // fresh animator.
                    rotateAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    direction = -direction;
                }
            });
            rotateAnimator.start();
        } else {
            // Ending a reused animator fires onAnimationEnd and clears isLoading, then start fires
            // onAnimationStart and sets it again.
            if (rotateAnimator.isRunning()) {
                rotateAnimator.end();
            }
            rotateAnimator.start();
        }
    }

    public void startLoading() {
        // The listener's onAnimationStart sets the flag back to true once startAnimation runs the
        // animator.
        isLoading = false;
        startAnimation();
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    public int getViewColor() {
        return viewColor;
    }

    public void setViewColor(int viewColor) {
        this.viewColor = viewColor;
        // No invalidate here, so the new colour shows on the next redraw.
        paint.setColor(viewColor);
    }

    public void stopAnimation() {
        // end fires onAnimationEnd, which returns drawing to the static bitmap; the animator is
        // then discarded.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
    }

    public void setSize(int size) {
        // size is a percentage of full size, e.g. 50 halves the scale and gives alpha 127; 99
        // gives 252.45, which is above 250, so alpha snaps to 255.
        float percent = size / 100f;
        scale = baseScale * percent;
        float tmp = 255 * percent;
        alpha = tmp > 250 ? 255 : (int) tmp;
        updateRects();
    }

    public int getPathLoadingHeight() {
        // Reads the layout params height, so the view must already have params; the two line
        // widths match the padding added in onMeasure.
        return getLayoutParams().height + 2 * lineWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateAnimator != null) {
            // Listeners are removed first so the end() inside stopAnimation runs no callbacks.
            rotateAnimator.removeAllListeners();
            stopAnimation();
        }
    }

}
