/*
 * Draws a circular progress indicator: a filled outer disc, a smaller centre disc inset by a gap,
 * and a clockwise arc from the top whose sweep is progress out of max. Colours, ring width and max
 * come from styled attributes with defaults and can be changed by setters. setProgress clamps and
 * stores the value, requests a redraw from any thread, and reports through ProgressListener when
 * progress reaches max. Geometry is recomputed from the current size on each draw, and nothing is
 * drawn while the view has a background drawable.
 */
package com.melverel.shot.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.melverel.shot.AttrIds;

/**
 * 圆形进度条
 */
public class RingProgressBar extends View {

    /**
     * Shared by both draw methods, so style and stroke width carry over from one call to the next.
     */
    private Paint paint;
    private int ringProgressColor;
    /**
     * 圆环的宽度
     */
    private float ringWidth;
    /**
     * 最大进度
     */
    private int max;
    /**
     * 当前进度
     */
    private int progress;
    /**
     * 120dp in pixels, set in the constructor and used by onMeasure for AT_MOST specs.
     */
    private int defaultSize = 0;
    /**
     * 两个圆环之间的间隔
     */
    private int innerGap = 0;
    /**
     * 测量的宽高
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * 以下参数可根据onDraw()里动态获取
     */
    private int centerPoint;
    /**
     * Radius of the stroke centre line. Taking half the ring width off makes the stroke's outer
     * edge meet the square's edge.
     */
    private int radius;
    private int progressBackgroundColor;
    private int ringBackgroundColor;
    private ProgressListener progressListener;

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context) {
        this(context, null);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A background (set by MediaRecorderController in its audio states) stands in for the
        // whole ring.
        if (getBackground() == null) {

            // The smaller side gives the centre and radius, and the canvas is shifted so the ring
            // sits in the middle of the view.
            centerPoint = Math.min(getWidth(), getHeight()) / 2;  // 获取圆心的x坐标
           // 圆环的半径
            radius = (int) (centerPoint - ringWidth / 2);
            canvas.save();
            // For a 200x300 view with ringWidth 10: centerPoint 100, radius 95, and a shift of (0,
            // 50) centres the 200x200 square.
            canvas.translate((getWidth() - 2 * centerPoint) / 2f, (getHeight() - 2 * centerPoint) / 2f);
            drawBackgroundRing(canvas);//画背景圆环
            drawProgressArc(canvas);//画进度圆弧
            canvas.restore();
        }
    }

    /**
     * 画背景圆环
     */
    private void drawBackgroundRing(Canvas canvas) {
        /**
         * 圆环的颜色
         */
        paint.setColor(ringBackgroundColor);
        // The stroke width here is whatever drawProgressArc set last time. It is ringWidth after
        // the first frame and the Paint default before it.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centerPoint, centerPoint, radius, paint); //画出圆环
        Log.i("bin", "drawCircle radius=" + radius);
        // The centre disc radius is radius - innerGap - ringWidth. With innerGap 6 px that gives
        // 95 - 6 - 10 = 79.
        paint.setColor(progressBackgroundColor);
        /**
         * 画中心圆形
         */
        canvas.drawCircle(centerPoint, centerPoint, radius - innerGap - ringWidth, paint);
        Log.i("bin", "drawCircle inner radius=" + (radius - innerGap - ringWidth));
    }

    /**
     * 画进度圆弧
     */
    private void drawProgressArc(Canvas canvas) {
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringProgressColor);

        // Uses the same bounds as the outer disc, so the arc rides on its edge.
        RectF oval = new RectF(centerPoint - radius, centerPoint - radius, centerPoint
                + radius, centerPoint + radius);  //用于定义的圆弧的形状和大小的界限

        // The sweep is 360 * progress / max in integer maths, starting at -90 (12 o'clock). 25 of
        // 100 gives 90 degrees; 1 of 1000 rounds to 0.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        //根据进度画圆弧
        canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * progress / max, false, paint);
    }


    /**
     * Defaults: white arc and centre, black outer disc, a ring width of 5 px (getDimension returns
     * pixels) and a max of 100.
     */
    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        defaultSize = dp2px(120);//默认圆环直径
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, AttrIds.StyleableIds.RingProgressBar);
        //圆环的颜色
        ringProgressColor = mTypedArray.getColor(AttrIds.StyleableIds.RingProgressBar_ringProgressColor, 0xFFFFFFFF);
        //圆环的宽度
        ringWidth = mTypedArray.getDimension(AttrIds.StyleableIds.RingProgressBar_ringWidth, 5);
        //最大进度
        max = mTypedArray.getInteger(AttrIds.StyleableIds.RingProgressBar_ringMax, 100);
        //中心圆背景色
        progressBackgroundColor = mTypedArray.getColor(AttrIds.StyleableIds.RingProgressBar_ringProgressBackGroupColor, 0xFFFFFFFF);
        //大圆背景色
        ringBackgroundColor = mTypedArray.getColor(AttrIds.StyleableIds.RingProgressBar_ringBackGroupColor, 0xFF000000);
        // Recycled after reading, since the array is not needed later.
        mTypedArray.recycle();
    }

    /**
     * onMeasure()对view大小做控制,单位都是px
     *
     * @param widthMeasureSpec  View告诉我的宽度限制值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's result is replaced just below by setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);   //宽度模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);   //宽度的最大值
        int heightMode = MeasureSpec.getMode(heightMeasureSpec); //高度模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec); //高度的最大值
        //模式为"AT_MOST"时使用默认尺寸，否则使用给定的大小
        if (widthMode == MeasureSpec.AT_MOST) {
            // AT_MOST, the usual wrap_content spec, gets the 120dp default in place of its limit.
            // EXACTLY and UNSPECIFIED take the spec size as given.
            measuredWidth = defaultSize;
        } else {
            measuredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = defaultSize;
        } else {
            measuredHeight = heightSize;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    /**
     * 大小发生变化时回调
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        measuredHeight = h;
        // innerGap stays zero until the first size change.
        innerGap = dp2px(3);
    }

    /**
     * The getters and setters for max and progress are synchronized because setProgress may be
     * called off the UI thread.
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted; onDraw then draws no arc.
        if (max < 0) {
            throw new IllegalArgumentException("The max progress of 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     */
    public synchronized void setProgress(int progress) {
        // Negative values are rejected; values above max are clamped. With max 100,
        // setProgress(150) stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("The progress of 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            /**
             * 刷新界面调用postInvalidate()能在非UI线程刷新
             */
            this.progress = progress;
            // postInvalidate can be called from any thread; the redraw itself happens on the UI
            // thread.
            postInvalidate();
        }
        // onComplete fires on every call that lands at max, including repeats and clamped values.
        if (progress == max) {
            if (progressListener != null) {
                progressListener.onComplete();
            }
        }
    }

    public int getRingProgressColor() {
        return ringProgressColor;
    }


    /**
     * No redraw is requested; the new colour shows at the next invalidate. The same holds for
     * setRingWidth and setProgressBackgroundColor.
     */
    public void setRingProgressColor(int ringProgressColor) {
        this.ringProgressColor = ringProgressColor;
    }

    public float getRingWidth() {
        return ringWidth;
    }

    /**
     * 在java代码里自己new该控件时就只能用set方法了使属性生效
     */
    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
    }

    public int dp2px(int dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.75 gives 8.25
        // + 0.5 = 8.75, so 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
    }
    /**
     * 进度完成回调接口
     */
    public interface ProgressListener {
        void onComplete();
    }
}
