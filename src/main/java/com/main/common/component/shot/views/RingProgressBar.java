/*
 * Draws a circular progress control: a filled disc, a smaller filled circle inside it, and a
 * clockwise arc from the top whose sweep is progress over max. Colours, ring width and max come
 * from styled attributes in the constructor, and the inner gap is sized in onSizeChanged.
 * setProgress clamps the value, requests a redraw from any thread and notifies an ActionCallback
 * when the max is reached. Drawing happens only while the view has no background, so callers can
 * show an image instead by setting one.
 */
package com.main.common.component.shot.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.main.common.component.shot.StyleableIds;

public class RingProgressBar extends View {
    private Paint paint;//画笔
    private int progressColor;//进度条颜色
    private int bgColor;//背景颜色
    private float ringWidth;//圆 线的宽度

    private int progressValue;//当前进度
    private int maxValue;//最大进度
    /**
     * Field initialisers run after the View constructor, so getContext is already usable here; 120
     * dp is 360 px at density 3.
     */
    private int defaultSize = dpToPx(120);//默认大小
    private int center;//中心
    private int radius;//半径
    private int measuredWidth;
    private int measuredHeight;

    private int progressBgColor;
    /**
     * Stays 0 until the first onSizeChanged, then 6 dp.
     */
    private int innerGap = 0;

    private ActionCallback progressListener;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.RingProgressBar);
        // Defaults when attributes are absent: white arc, 4 px ring width, max 100, white inner
        // circle and black outer disc.
        progressColor = ta.getColor(StyleableIds.RingProgressBar_ringProgressColor, 0XFFFFFFFF);//从自定义的属性attrs中获取颜色
        ringWidth = ta.getDimension(StyleableIds.RingProgressBar_ringWidth, 4);//线的宽度
        maxValue = ta.getInteger(StyleableIds.RingProgressBar_ringMax, 100);
        progressBgColor = ta.getColor(StyleableIds.RingProgressBar_ringProgressBackGroupColor, 0XFFFFFFFF);//从自定义的属性attrs中获取颜色
        bgColor = ta.getColor(StyleableIds.RingProgressBar_ringBackGroupColor, 0XFF000000);

        ta.recycle();
        paint = new Paint();//先创建画笔
        // The stroke width is set once; the draw methods change only colour, style and cap.
        paint.setStrokeWidth(ringWidth);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getBackground() == null) {
            // The smaller side gives the centre and radius, and the canvas is shifted so the ring
            // sits in the middle of the view. With 240 x 240 and ringWidth 4, center is 120 and
            // radius 118, which keeps the stroke inside the view.
            center = Math.min(getWidth(), getHeight()) / 2;//获取圆心点座标
            radius = (int) (center - ringWidth / 2);//半径是宽度的一半与线宽的一半的差值

            canvas.save();
            canvas.translate((getWidth() - 2 * center) / 2f, (getHeight() - 2 * center) / 2f);
            //画背景
            drawBackgroundRing(canvas);
            //画外圆
            drawProgressArc(canvas);
            canvas.restore();
        }
    }


    private void drawBackgroundRing(Canvas canvas) {
        //先是画背景
        paint.setColor(bgColor);
        // FILL_AND_STROKE widens the disc by half the ring width, so with center 120, radius 118
        // and width 4 it reaches the view's edge at 120.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);
        Log.i("bin", "drawCircle radius=" + radius);
        paint.setColor(progressBgColor);
        // The inner circle leaves a band of innerGap plus ringWidth in the outer colour: with
        // radius 118, width 4 and innerGap 12 (6 dp at density 2) its radius is 102.
        canvas.drawCircle(center, center, radius - innerGap - ringWidth, paint); //画出圆
        Log.i("bin", "drawCircle inner radius=" + (radius - innerGap - ringWidth));
    }

    private void drawProgressArc(Canvas canvas) {
        //画外圆
        paint.setColor(progressColor);//设置颜色
        // The arc's bounds use the same radius as the outer disc, so the stroke covers the disc's
        // outer band.
        RectF oval = new RectF(center - radius, center - radius, center
                + radius, center + radius);//用于定义的圆弧的形状和大小的界限
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // Starts at -90 degrees, the top, and sweeps clockwise; integer maths truncates, so 25 of
        // 100 gives 90 degrees and 1 of 7 gives 51. A max of 0 draws no arc.
        canvas.drawArc(oval, -90, maxValue == 0 ? 0 : 360 * progressValue / maxValue, false, paint);  //根据进度画圆弧
    }


    /**
     * 测量时对 AT_MOST 模式使用默认大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Modes other than AT_MOST, that is EXACTLY and UNSPECIFIED, take the spec size;
        // setMeasuredDimension below replaces what the super call measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);//MeasureSpec.EXACTLY为match-parent ,wrap_content为 MeasureSpec.AT_MOST
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            measuredWidth = defaultSize;
        } else
            measuredWidth = widthSpecSize;
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            measuredHeight = defaultSize;
        } else
            measuredHeight = heightSpecSize;
        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        measuredHeight = h;
        // Recomputed on every size change, so the gap follows the display density, not the view
        // size.
        innerGap = dpToPx(6);
    }

    /**
     * 获取最大值
     */
    public synchronized int getMax() {
        return maxValue;
    }

    /**
     * 设置最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted, after which setProgress clamps every value to 0; the stored progress
        // is not re-clamped and no redraw is requested here.
        if (max < 0) {
            throw new IllegalArgumentException("The max progress of 0");
        }
        this.maxValue = max;

    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progressValue;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     * 此处可以同步处理
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("The progress of 0");
        }
        // Values above the max are stored as the max: with max 100, setProgress(150) stores 100.
        if (progress > maxValue) {
            progress = maxValue;
        }
        if (progress <= maxValue) {
            this.progressValue = progress;
            postInvalidate();
        }
        // Fires on every call that lands on the max, including repeated calls and values clamped
        // down to it.
        if (progress == maxValue) {
            if (progressListener != null) {
                this.progressListener.onAction();
            }
        }
    }

    //-----------------对外提供方法----------------//

    public int getRingProgressColor() {
        return progressColor;
    }

    public void setRingProgressColor(int ringProgressColor) {
        // No redraw is requested; the new colour appears at the next draw.
        this.progressColor = ringProgressColor;
    }

    public int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 6 dp at density 2.625 is 15.75, plus 0.5 gives 16.
        return (int) (dp * density + 0.5f);
    }

    public void setOnProgressListener(ActionCallback listener) {
        this.progressListener = listener;
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        // MediaRecorderController sets the inner circle colour through this on each state change;
        // it takes effect at the next draw.
        this.progressBgColor = progressBackgroundColor;
    }

}
