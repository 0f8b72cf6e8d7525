/*
 * Draws a horizontal pill-shaped usage bar with a rounded track, a rounded fill whose width is
 * progress/max of the view width, and a fixed label centred on top. Colours and text size are read
 * once from styled attributes during construction. onMeasure sets viewWidth and viewHeight and
 * then rebuilds the radius and track rectangle. onDraw reads those values, so a measure pass must
 * run before drawing.
 */
package com.main.partner.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.oblefen.androidclient.AppStyleables;

/**
 * 云储存空间使用率
 */
public class CloudStoreProgressView extends View {

    private float max = 100;
    private float progress;

    private int radius;

    private int viewWidth;
    private int viewHeight;

    private int trackColor = Color.parseColor("#f1f2f3");
    private int completeColor = Color.parseColor("#FF5656");
    private int textSize;
    private int progressTextColor = Color.parseColor("#12B5FF");
    private int completeTextColor = Color.parseColor("#FA5D56");

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;

    private RectF trackRect;
    private RectF progressRect;

    private Rect textBounds = new Rect();

    private Paint.FontMetricsInt fontMetrics;

    /**
     * 进度条长度渐变色
     */
    private static final int gradientColors[] = new int[]{0xFFC1E9FF, 0xFFF1F2F3};
    /**
     * 文本
     */
    private String label = "云储存";

    public CloudStoreProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public CloudStoreProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position in the styleable: 0 track colour, 1 complete colour, 2
        // progress text colour, 3 complete text colour, 4 text size with a 10dp default.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.CloudStoreProgressView);
        trackColor = ta.getColor(0, trackColor);
        textSize = ta.getDimensionPixelSize(4, dpToPx(10));
        completeColor = ta.getColor(1, completeColor);
        progressTextColor = ta.getColor(2, progressTextColor);
        completeTextColor = ta.getColor(3, completeTextColor);
        ta.recycle();

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(gradientColors[0]);


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(progressTextColor);

        fontMetrics = textPaint.getFontMetricsInt();
        // This runs after the attributes are read, so a colour set in XML is also forced to alpha
        // 26 of 255, about 10% opacity, for the full-bar fill.
        completeColor = ColorUtils.setAlphaComponent(completeColor, 26);
    }

    private void initLayout() {
        radius = viewHeight / 2;
        trackRect = new RectF(0, 0, viewWidth, viewHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        com.common.log.Logger.debug("max=" + max + "  current=" + progress);

        textPaint.getTextBounds(label, 0, label.length(), textBounds);

        //绘制跑到背景
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

        float rate = progress / max;
        // The fill is never narrower than the view height, so its rounded ends still form a
        // circle. With width 300 and height 40, rate 0.05 gives 15, which is raised to 40; rate
        // 0.5 gives 150.
        float percentWidth = viewWidth * rate > viewHeight ? viewWidth * rate : viewHeight;

        progressRect = new RectF(0, 0, percentWidth, viewHeight);

        // This is an exact float comparison, so the complete style appears only when progress
        // equals max. It replaces the gradient with the flat translucent complete colour and
        // switches the label colour.
        if (rate == 1f) {
            progressPaint.setColor(completeColor);
            progressPaint.setShader(null);
            textPaint.setColor(completeTextColor);
        } else {
            // The gradient runs from the first to the second gradient colour across the fill's own
            // diagonal, so its span follows the fill width.
            LinearGradient linearGradient = new LinearGradient(0, 0,
                    percentWidth, viewHeight, gradientColors, null, Shader.TileMode.MIRROR);
            progressPaint.setShader(linearGradient);
            textPaint.setColor(progressTextColor);
        }

        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);

        // Centres the text vertically: with height 40, top -12 and bottom 3, the baseline is 20 -
        // (-9)/2 = 24.5.
        float baseLineY = viewHeight / 2 - (fontMetrics.bottom + fontMetrics.top) / 2f;
        canvas.drawText(label, viewWidth / 2 - textBounds.width() / 2, baseLineY, textPaint);

        canvas.restore();
    }

    private int dpToPx(int value) {
        // Rounds half away from zero: density 2.75 and 10dp give 27.5 + 0.5, truncated to 28.
        return (int) (getContext().getResources().getDisplayMetrics().density * value + ((value >= 0) ? 1 : -1) * 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //设置wrap_content的默认宽度
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            // Both EXACTLY and AT_MOST take the offered width, so wrap_content fills the available
            // space; UNSPECIFIED gives zero width.
            viewWidth = widthSize;
        } else {
            viewWidth = 0;
        }
        //设置wrap_content的默认 高度
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // AT_MOST and UNSPECIFIED both use a fixed 15dp height; only EXACTLY takes the offered
            // height.
            viewHeight = dpToPx(15);
        } else {
            viewHeight = heightSize;
        }

        initLayout();
        setMeasuredDimension(viewWidth, viewHeight);
    }


}
