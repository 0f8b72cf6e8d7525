/*
 * Draws a round progress indicator: a ring, a filled disc, a progress arc over the ring and
 * centred text. setMax and setProgress keep progress within 0..max, and -1 is a special value that
 * hides the arc and draws textMsg instead of a percentage. The color setters come in two kinds:
 * those taking a color resource id and the Sim ones taking a color value. The size setters take
 * dp.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.main.common.utils.CommonUtils;

/**
 * 加载进度动画View
 */
public class LoadingCircleView extends View {
    /**
     * 画笔对象
     */
    private final Paint paint;
    private Paint fillPaint;

    /**
     * 最大进度
     */
    private int max = 100;

    /**
     * 当前进度
     */
    private int progress = 0;

    /**
     * 圆环颜色
     */
    private int ringColor;

    /**
     * 圆环宽度
     */
    private int ringWidth;

    /**
     * 圆环进度颜色
     */
    private int progressColor;

    /**
     * 填充的颜色
     */
    private int fillColor;

    /**
     * 百分比数字字体颜色
     */
    private int textColor;

    /**
     * 百分比数字字体大小
     */
    private int textSize;

    /**
     * 圆环内的文本消息
     */
    private String textMsg = null;

    private Resources resources;

    /**
     * 显示的百分比
     */
    private String percentText;

    private final Context context;

    public LoadingCircleView(Context context) {
        this(context, null);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        paint = new Paint();
        fillPaint = new Paint();
        resources = context.getResources();
        paint.setAntiAlias(true);
        ringWidth = CommonUtils.dpToPx(context, 5.0F);
        ringColor = Color.BLACK;
        fillColor = 0x66000000;
        progressColor = Color.WHITE;
        textColor = Color.parseColor("#bebebe");
        textSize = CommonUtils.dpToPx(getContext(), 14.0F);
    }

    /**
     * 设置进度的最大值
     *
     * @param max 进度最大值
     */
    public synchronized void setMax(int max) {

        // A negative max becomes 0, and a progress above the new max is lowered to it, e.g.
        // progress 80 with setMax(50) leaves progress at 50; no redraw is requested.
        if (max < 0) {
            max = 0;
        }

        if (this.progress > max) {
            this.progress = max;
        }

        this.max = max;
    }

    /**
     * 获取进度的最大值
     *
     * @return 最大进度
     */
    public synchronized int getMax() {
        return this.max;
    }

    /**
     * 设置当前进度
     *
     * @param progress 进度值
     */
    public synchronized void setProgress(int progress) {

        // Values outside 0..max other than -1 are ignored without notice, e.g. 120 with max 100
        // keeps the old progress; -1 switches to text mode.
        if (progress >= 0 && progress <= max || progress == -1) {
            this.progress = progress;
            invalidate();
        }

    }

    /**
     * 获取当前进度
     *
     * @return 当前进度
     */
    public synchronized int getProgress() {
        return this.progress;
    }

    public void setRingColor(int ringColor) {
        // Expects a color resource id, not a color value.
        this.ringColor = resources.getColor(ringColor);
    }

    public void setSimRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = resources.getColor(progressColor);
    }

    public void setSimProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = resources.getColor(textColor);
    }

    public void setTextSize(int textSize) {
        // Takes dp and converts it to pixels when set.
        this.textSize = CommonUtils.dpToPx(context, textSize);
    }

    public void setTextMsg(String textMsgStr) {
        this.textMsg = textMsgStr;
    }

    public void setRingWidthDip(int ringWidth) {
        this.ringWidth = CommonUtils.dpToPx(context, ringWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /**画最外层的大圆环*/
        int centre = getWidth() / 2; //获取圆心的x坐标
        // Half the width serves as both centre coordinates, so the drawing fits a square view. The
        // radius is pulled in by half the ring width so the stroke stays inside the bounds, e.g.
        // width 100 px and ring 10 px give radius 45.
        int radius = centre - ringWidth / 2; //圆环的半径
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setColor(ringColor); //设置圆环的颜色
        paint.setStrokeWidth(ringWidth); //设置圆环的宽度
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环

        /**填充的颜色*/
        fillPaint.setStyle(Paint.Style.FILL); //设置实心
        fillPaint.setAntiAlias(true); //消除锯齿
        fillPaint.setColor(fillColor);
        fillPaint.setStrokeWidth(ringWidth);
        // The fill uses the same radius, so it covers the inner half of the ring stroke.
        canvas.drawCircle(centre, centre, radius, fillPaint);

        /**画进度百分比 画圆弧 ，画圆环的进度*/
        if (progress >= 0) {

            RectF oval = new RectF(centre - radius, centre - radius, centre
                    + radius, centre + radius); //用于定义的圆弧的形状和大小的界限
            paint.setColor(progressColor); //设置进度的颜色
            // The sweep is integer math starting at 260 degrees, e.g. progress 25 of 100 gives 90
            // degrees; max 0 gives no arc.
            canvas.drawArc(oval, 260, max == 0 ? 0 : 360 * progress / max, false, paint); //根据进度画圆弧
        }

        /**画进度文字的百分比*/
        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体

        if (progress < 0) {
            float textWidth = paint.measureText(textMsg); //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            // The text is centred horizontally; putting the baseline half a text size below the
            // centre only roughly centres it vertically.
            canvas.drawText(textMsg, centre - textWidth / 2, centre + textSize / 2,
                    paint);
        } else {
            // Equals progress times 100 over max, truncated, e.g. 37 of 200 gives 37 / 2000 * 1000
            // = 18.5, shown as "18%".
            int index = (int) (progress / (max * 10d) * 1000d);
            percentText = index + "%";
            float textWidth = paint.measureText(percentText); //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            canvas.drawText(percentText, centre - textWidth / 2, centre + textSize / 2,
                    paint);
        }
        super.onDraw(canvas);
    }

}
