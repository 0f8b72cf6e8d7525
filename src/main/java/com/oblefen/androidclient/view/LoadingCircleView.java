/*
 * Draws a circular progress indicator: a ring, a translucent disc inside it, an arc for the share
 * of progress over max, and centred text. Progress -1 switches to message mode, where textMessage
 * is drawn instead of a percentage and no arc is drawn. The max and progress accessors are
 * synchronized. The colour and size setters only store values, which take effect on the next
 * onDraw.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.oblefen.androidclient.utils.NetworkUtils3;

/**
 * 圆环进度条(显示百分比)
 */
public class LoadingCircleView extends View {

    /**
     * 最大进度值
     */
    private int maxValue = 100;

    /**
     * 当前进度
     */
    private int progressValue = 0;

    /**
     * 显示的文本
     */
    private String textMessage = null;

    /**
     * 圆环宽度
     */
    private int ringWidth;
    /**
     * 圆环颜色
     */
    private int ringColor;
    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;
    /**
     * 中间进度百分比字符串的字体
     */
    private int textSize;

    private int progressColor;

    private int fillColor;

    private final Paint paint;
    private final Context context;

    private String percentText;

    private Resources resources;

    public LoadingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.paint = new Paint();
        resources = context.getResources();
        //设置抗锯齿
        paint.setAntiAlias(true);

        ringWidth = NetworkUtils3.dp2px(context, 5);
        ringColor = Color.BLACK;
        // ARGB with alpha 0x66, so the disc darkens whatever lies behind it.
        fillColor = 0x66000000;
        progressColor = Color.WHITE;
        textColor = Color.parseColor("#bebebe");
        textSize = NetworkUtils3.dp2px(getContext(),14);
    }


    public LoadingCircleView(Context context) {
        this(context, null);
    }

    /**
     * A negative max becomes 0, and current progress is lowered to fit. There is no invalidate, so
     * the new max shows on the next draw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        if (progressValue > max) {
            progressValue = max;
        }
        maxValue = max;
    }

    public synchronized int getMax() {
        return maxValue;
    }

    public synchronized void setProgress(int progress) {
        // Values outside 0..max other than -1 are ignored; with max 100, a call with 150 leaves
        // progress unchanged.
        if ((progress >= 0 && progress <= maxValue) || progress == -1) {
            this.progressValue = progress;
            invalidate();
        }
    }

    public synchronized int getProgress() {
        return progressValue;
    }

    /**
     * Takes a colour resource id, whereas setSimRingColor takes a colour value directly.
     */
    public void setRingColor(int colorId){
        this.ringColor = resources.getColor(colorId);
    }

    public void setSimRingColor(int color){
        this.ringColor = color;
    }

    public void setProgressColor(int colorId){
        this.progressColor = resources.getColor(colorId);
    }

    public void setSimProgressColor(int color){
        this.progressColor = color;
    }

    public void setFillColor(int color){
        this.fillColor = color;
    }

    public void setTextColor(int colorId){
        this.textColor = resources.getColor(colorId);
    }

    public void setTextSize(int size){ this.textSize = NetworkUtils3.dp2px(context,(float)size); }

    public void setTextMsg(String text){
        this.textMessage = text;
    }

    public void setRingWidthDip(int dip){ this.ringWidth = NetworkUtils3.dp2px(context,(float)dip); }

    @Override
    protected void onDraw(Canvas canvas) {

        // Only the width is used, so the circle is centred at (width/2, width/2). For example,
        // width 200 and ringWidth 10 give radius 95, whose stroke spans 90 to 100 and reaches the
        // edge.
        int centre = getWidth() / 2; //获取圆心的x坐标
        int radius = centre - ringWidth / 2;//圆环的半径

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        paint.setStrokeWidth(ringWidth); //设置圆环的宽度

        //画出圆环
        canvas.drawCircle(centre, centre, radius, paint);

        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStrokeWidth(ringWidth);
        // Uses the same radius as the ring, so the fill also covers the inner half of the stroke.
        canvas.drawCircle(centre, centre, radius, fillPaint);

        if (progressValue >= 0) {
            //用于定义的圆弧的形状和大小的界限
            RectF oval = new RectF(centre - radius, centre - radius, centre
                    + radius, centre + radius);
            paint.setColor(progressColor);
            // Sweep in degrees from 260; example: 25 of 100 gives 90. A max of 0 draws no arc.
            canvas.drawArc(oval, 260, maxValue == 0 ? 0 : progressValue * 360 / maxValue, false, paint);  //根据比例画出圆弧度
        }
        //画出百分比数值
        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        // Message mode needs setTextMsg first, since textMessage is measured and drawn here.
        if (progressValue < 0) {
            float textWidth = paint.measureText(textMessage);  //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            // The baseline is lowered by half the text size so the text sits near the vertical
            // centre.
            canvas.drawText(textMessage, centre - textWidth / 2, textSize / 2 + centre, paint); //画出文本
        } else {
            // Equals 100 * progress / max, truncated; for example, 1 of 3 gives 33%. With max 0
            // the division is NaN, which casts to 0 and gives 0%.
            percentText = (int) (1000.0 * (progressValue / (10.0 * maxValue))) + "%";
            float textWidth = paint.measureText(percentText);  //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            canvas.drawText(percentText, centre - textWidth / 2, textSize / 2 + centre, paint); //画出进度百分比
        }

        super.onDraw(canvas);
    }
}
