/*
 * Shows an image behind a square crop window and lets the user pan it, pinch-zoom it and
 * double-tap-zoom it. Every gesture path changes suppMatrix, passes it through constrainMatrix,
 * and then applies it as the image matrix. constrainMatrix closes any gap inside the window once
 * the image is large enough to cover it. The window's side is the view width minus twice
 * horizontalPadding, centred vertically. onGlobalLayout fits the image to this window once, on the
 * first layout pass that has a drawable, and sets the min, mid and max zoom levels from that fit.
 * onDraw paints the shaded surround and the border, and records the window in cropRect; double
 * taps hand off to ZoomAnimation, which steps the same matrix frame by frame.
 */
package com.main.common.view.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.oblefen.androidclient.AppStyleables;

public class CropImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "CropImageView";
    /**
     * Zoom limits. onGlobalLayout replaces all three with 1x, 2x and 4x the fitted scale. maxScale
     * and midScale are static, so the last instance to lay out sets them for every instance.
     */
    public static float maxScale = 4f;
    static float midScale = 2f;
    float minScale = 1f;
    //是否执行动画中
    boolean animating;
    //手势识别器，识别双击事件
    private GestureDetector gestureDetector;
    //图片初次加载时定位图片使用
    private boolean needsInitialLayout = true;
    /**
     * Scratch buffer reused by getScale, so reading the matrix allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    //用于识别手势缩放事件
    private ScaleGestureDetector scaleDetector = null;
    //缩放矩阵
    final Matrix suppMatrix = new Matrix();
    /**
     * The crop window in view coordinates, rewritten on each onDraw.
     */
    private Rect cropRect = new Rect();
    //判定为拖拽所需的最小移动距离
    private int touchSlop;
    /**
     * Pointer centroid from the previous touch event; the pan delta is measured from it.
     */
    private float lastX;
    private float lastY;
    //处于拖拽状态
    private boolean dragging;
    //上一次的触点数
    private int lastPointerCount;


    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private Paint paint;


    /**
     * Colours and sizes come from styled attributes, with fallbacks when they are absent. The two
     * gesture detectors are created here, and the view is set as its own touch listener.
     */
    private void init(Context context, AttributeSet attrs) {
        initPaint();
        TypedArray ta = context.obtainStyledAttributes(attrs,
              AppStyleables.CropImageView);
        shadowColor = ta.getColor(17, Color.parseColor("#80000000"));
        borderColor = ta.getColor(14, Color.parseColor("#FFFFFF"));
        borderWidth = ta.getDimensionPixelSize(15, 1);
        horizontalPadding = ta.getDimensionPixelSize(16, 0);
        ta.recycle();

        // MATRIX scale type is required; otherwise the view ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // While a ZoomAnimation runs, further double taps are consumed and ignored, so two
                // animations never drive suppMatrix at once.
                if (animating) {
                    return true;
                } else {
                    float x = e.getX();
                    float y = e.getY();

                    // Below midScale the tap zooms in to midScale; otherwise it zooms back out to
                    // minScale. For example, with minScale 1.5 (so midScale 3), a tap at scale 2.0
                    // zooms in and a tap at 3.0 zooms out. In both cases the animation starts
                    // about one frame later.
                    if (getScale() < midScale) {
                        // double tap to zoom in
                        postDelayed(new ZoomAnimation(CropImageView.this, midScale, x, y), 16);
                        animating = true;
                    } else {
                        // double tap to zoom out
                        postDelayed(new ZoomAnimation(CropImageView.this, minScale, x, y), 16);
                        animating = true;
                    }

                    return true;
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scale = getScale();

        float scaleFactor = scaleGestureDetector.getScaleFactor();

        if (getDrawable() == null)
            return true;

        // Only a pinch step that moves toward the allowed range is applied, and its factor is
        // clamped so scale × factor stays within [minScale, maxScale]. For example, at scale 3.8
        // with max 4, a factor of 1.1 becomes 4 / 3.8 ≈ 1.053.
        if ((scale < maxScale && scaleFactor > 1f) ||
              (scale > minScale && scaleFactor < 1f)) {

            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }

            // Scales about the pinch focus; constrainMatrix then shifts away any gap that a
            // zoom-out opened inside the window.
            suppMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());

            //check scale and translation
            constrainMatrix();

            setImageMatrix(suppMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true is what makes the detector deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

    /**
     * Maps the drawable's intrinsic bounds through suppMatrix to find where the image sits on
     * screen. Without a drawable it returns an empty rect at the origin.
     */
    private RectF getMatrixRectF() {
        Matrix m = suppMatrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // When the double-tap listener claims the event, the pinch and pan logic below never see
        // it.
        if (gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }

        scaleDetector.onTouchEvent(motionEvent);

        // Panning follows the centroid of all pointers, so a two-finger move also pans.
        int pointerCount = motionEvent.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += motionEvent.getX(i);
            y += motionEvent.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // Adding or lifting a finger makes the centroid jump. Re-anchoring here and clearing
        // dragging stops that jump from being applied as a pan.
        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastX = x;
            lastY = y;
        }

        lastPointerCount = pointerCount;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;

                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = exceedsTouchSlop(dx, dy);
                }

                if (dragging) {
                    if (getDrawable() != null) {
                        RectF rect = getMatrixRectF();
                        // On an axis where the image is no larger than the window, movement is
                        // dropped. For example, with a 300-wide window and a 280-wide image, dx
                        // becomes 0.
                        if (rect.width() <= getWidth() - horizontalPadding * 2) {
                            dx = 0;
                        }
                        if (rect.height() <= getHeight() - verticalPadding * 2) {
                            dy = 0;
                        }
                        suppMatrix.postTranslate(dx, dy);
                        constrainMatrix();
                        setImageMatrix(suppMatrix);
                    }
                }

                // Deltas are per event, so the anchor advances on every move.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zeroing the count makes the next gesture's first event take the re-anchor branch
                // above.
                lastPointerCount = 0;
                break;
        }

        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;

    }

    /**
     * Reads the length of the X axis. suppMatrix only receives the rotation, equal-factor scales
     * and translations, so this length is the zoom.
     */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        // Combining the X scale and Y skew entries survives rotation. For example, a 90° turn at
        // scale 2 gives MSCALE_X 0 and MSKEW_Y 2, so the hypot is still 2.
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener lives only while the view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // This runs on every layout pass. The flag limits fitting to one pass, and the early
        // return for a missing drawable leaves the flag set so a later pass can retry.
        if (needsInitialLayout) {
            Drawable d = getDrawable();
            if (d == null)
                return;

            // Keeps the window square: the vertical padding is half the height left over after the
            // window's side. For example, a 1080×1920 view with padding 40 has side 1000 and
            // verticalPadding 460.
            verticalPadding = (getHeight() - (getWidth() - 2 * horizontalPadding)) / 2;
            //view 的宽度
            int right = getWidth();
            //view的高度
            int bottom = getHeight();
            // These are the bounds after the rotation set by setRotateBitmap, so a sideways image
            // already has its width and height swapped.
            RectF rotated = getMatrixRectF();
            //图片旋转后宽度
            int iw = (int) rotated.width();
            //图片旋转后高度
            int ih = (int) rotated.height();
            float scale = 1f;

            // Every branch yields the larger of the two window/image ratios, so the image just
            // covers the window along its shorter side. For example, a 500×2000 image in a
            // 1000-wide square window gives max(2, 0.5) = 2.
            if (iw < getWidth() - horizontalPadding * 2 && ih > getHeight() - verticalPadding * 2) {
                scale = (getWidth() * 1.0f - horizontalPadding * 2) / iw;
            } else if (ih < getHeight() - verticalPadding * 2 && iw > getWidth() - horizontalPadding * 2) {
                scale = (getHeight() * 1.0f - verticalPadding * 2) / ih;
            } else if (iw < getWidth() - horizontalPadding * 2 && ih < getHeight() - verticalPadding * 2) {
                //两个都小
                scale = Math.max((getWidth() * 1.0f - horizontalPadding * 2) / iw, (getHeight() * 1.0f - verticalPadding * 2) / ih);
            } else {
                scale = Math.max((getWidth() * 1.0f - horizontalPadding * 2) / iw, (getHeight() * 1.0f - verticalPadding * 2) / ih);
            }
            minScale = scale;
            midScale = minScale * 2f;
            maxScale = minScale * 4f;
            // Shifts the image by half the spare room to centre it (its bounds start at the origin
            // here), then scales about the view centre so it stays centred.
            suppMatrix.postTranslate((right - iw) / 2, (bottom - ih) / 2);
            suppMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(suppMatrix);

            needsInitialLayout = false;
        }
    }

    //平移图片，使其在足够大时不在裁剪框内留下空白
    final void constrainMatrix() {
        // On each axis where the image covers the window, a gap on the leading edge is closed by
        // shifting toward it; otherwise a gap on the trailing edge is closed. Axes where the image
        // is smaller are left alone.
        RectF rect = getMatrixRectF();
        float x = 0, y = 0;
        final int vWidth = getWidth();
        final int vHeight = getHeight();

        // The 0.01 slack absorbs float rounding after an exact fit. For example, with the window's
        // left edge at 40 and the image's left edge at 55, x becomes −15.
        if (rect.width() + 0.01 >= vWidth - 2 * horizontalPadding) {
            if (rect.left > horizontalPadding) {
                x = -rect.left + horizontalPadding;
            }
            if (rect.right < vWidth - horizontalPadding) {
                x = vWidth - horizontalPadding - rect.right;
            }
        }

        if (rect.height() + 0.01 >= vHeight - 2 * verticalPadding) {
            if (rect.top > verticalPadding) {
                y = -rect.top + verticalPadding;
            }
            if (rect.bottom < vHeight - verticalPadding) {
                y = vHeight - verticalPadding - rect.bottom;
            }
        }

        suppMatrix.postTranslate(x, y);
    }

    private boolean exceedsTouchSlop(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) >= touchSlop;
    }

    /**
     * Works like getMatrixRectF, but maps through a copy of the view's current image matrix and
     * returns null when there is no drawable.
     */
    public RectF getDisplayRect() {
        RectF ret = new RectF();
        Matrix imageMatrix = new Matrix(getImageMatrix());
        Drawable drawable = getDrawable();
        if (drawable != null) {
            ret.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(ret);
            return ret;
        }
        return null;
    }

    /**
     * verticalPadding is derived, not set from an attribute; onGlobalLayout and onDraw recompute
     * it from the view size.
     */
    private int verticalPadding;
    private int horizontalPadding;

    public void setHorizontalPadding(int horizontalPadding) {
        // These setters redraw only when the value actually changes.
        if (this.horizontalPadding != horizontalPadding) {
            this.horizontalPadding = horizontalPadding;
            invalidate();
        }
    }

    private int borderColor;

    public void setBorderColor(int borderColor) {
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            invalidate();
        }
    }

    private int borderWidth;

    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            invalidate();
        }
    }

    private int shadowColor;

    public void setShadowColor(int shadowColor) {
        if (this.shadowColor != shadowColor) {
            this.shadowColor = shadowColor;
            invalidate();
        }
    }

    /**
     * Returns the same instance that onDraw overwrites, holding the window from the latest draw.
     */
    public Rect getCropRect() {
        return this.cropRect;
    }

    private int cropSize;

    /**
     * Does nothing for a null bitmap. Otherwise the rotation becomes suppMatrix, which is then
     * applied as the image matrix; the initial layout adds the fit and centring on top.
     */
    public void setRotateBitmap(RotateBitmap rotateBitmap) {
        // Copying the rotation matrix into suppMatrix discards any earlier zoom and pan.
        if (rotateBitmap.getBitmap() != null) {
            setImageBitmap(rotateBitmap.getBitmap());
            suppMatrix.set(rotateBitmap.getRotateMatrix());
            setImageMatrix(suppMatrix);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The window is recomputed from the current size on every draw, so cropRect always matches
        // what is painted.
        cropSize = getWidth() - 2 * horizontalPadding;
        verticalPadding = (getHeight() - cropSize) / 2;
        cropRect.set(horizontalPadding, verticalPadding, getWidth() - horizontalPadding, getHeight() - verticalPadding);
        //画出阴影
        paint.setColor(shadowColor);
        paint.setStyle(Paint.Style.FILL);
        // Full-height left and right strips are painted first, then top and bottom strips between
        // them. This way no area is painted twice, which would darken a translucent shadow.
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(), getHeight(), paint);
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding, verticalPadding, paint);
        canvas.drawRect(horizontalPadding, getHeight() - verticalPadding, getWidth() - horizontalPadding, getHeight(), paint);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The border stroke is drawn along the window edge, on top of the shadow.
        canvas.drawRect(horizontalPadding, verticalPadding, getWidth() - horizontalPadding, getHeight() - verticalPadding, paint);

    }
}
