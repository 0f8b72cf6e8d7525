/*
 * Draws a grid of small dots, three by three by default, and fills the dots at selected positions:
 * select marks one, clearSelection empties them all. init converts the sizes from dp to pixels
 * once and creates the selection array and both paints. onMeasure sizes the view from those values
 * and sets the origin that onDraw uses as the first dot's centre. A configuration change runs init
 * again and relayouts.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oblefen.androidclient.DiskApplication;

/**
 * 空间密码提示视图
 */
public class LockPassWordHintView extends View {
    // 圆圈半径
    private int circleRadius = 3;
    // 外环宽度
    private int ringWidth = 1;
    // 外环线条颜色
    private String ringLineColor = "#eeeeee";
    // 外环区域颜色
    private String ringColor = "#eeeeee";
    // 行数量
    private int rowNumber = 3;
    // 列数量
    private int columnNumber = 3;
    // 圆圈颜色
    private String circleColor = "#33B9FF";
    // 绘制圆形画笔
    private Paint circlePaint;
    // 绘制空心圆形画笔
    private Paint emptyCirclePaint;

    // 存放圆圈位置
    private boolean[] selected = null;
    // 间隔
    private int interval = 6;
    // 原点坐标
    private int originX = 0;
    private int originY = 0;
    //外环
    private RectF rect;
    // 尺寸是否已按屏幕密度换算
    private boolean scaled = false;

    public LockPassWordHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化一些参数
     */
    private void init(Context context) {
        // 按屏幕密度换算尺寸
        if (!scaled) {
            float devicePixel = context.getResources().getDisplayMetrics().density;
            // Compound assignment casts back to int, so fractions are dropped, e.g. a radius of 3
            // at density 2.625 becomes 7, not 7.875.
            circleRadius *= devicePixel;
            ringWidth *= devicePixel;
            interval *= devicePixel;
            scaled = true;
        }

        // Rebuilt on every init, so a configuration change clears all selections; row and column
        // counts changed through setters reach the array only then.
        selected = new boolean[rowNumber * columnNumber];

        // 初始化圆
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.parseColor(circleColor));
        circlePaint.setStyle(Paint.Style.FILL);

        // 初始化外部空心圆
        emptyCirclePaint = new Paint(circlePaint);
        emptyCirclePaint.setAntiAlias(true);
        emptyCirclePaint.setColor(Color.parseColor(ringColor));
        emptyCirclePaint.setStyle(Paint.Style.FILL);

        rect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 大小
        int widthSize = columnNumber * circleRadius * 2 + (rowNumber - 1) * interval;
        int heightSize = rowNumber * circleRadius * 2 + (rowNumber - 1) * interval;
        // 控件大小
        int measuredWidth = getPaddingLeft() + widthSize + getPaddingRight();
        int measuredHeight = getPaddingTop() + heightSize + getPaddingBottom();
        setMeasuredDimension(measuredWidth, measuredHeight);
        // 初始化原点坐标
        originX = getPaddingLeft() + circleRadius;
        originY = getPaddingTop() + circleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < selected.length; i++) {
            // 列号
            int column = i % columnNumber;
            // 行号
            int row = i / rowNumber;
            // Each step moves by one diameter plus the interval; in the default 3 by 3 grid, index
            // 5 is column 2, row 1.
            int centerX = originX + (circleRadius * 2 + interval) * column;
            int centerY = originY + (circleRadius * 2 + interval) * row;
            // 需要绘制的颜色不一样
            if (selected[i]) {
                canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
            } else {
                canvas.drawCircle(centerX, centerY, circleRadius, emptyCirclePaint);
            }
        }
    }

    /**
     * 选中某个位置
     */
    public void select(int position) {
        // Out-of-range positions throw instead of being ignored.
        if (position < 0 || position >= selected.length) {
            throw new RuntimeException(" position is wrong !");
        }
        selected[position] = true;
        invalidate();
    }

    /**
     * 清除选择位置
     */
    public void clearSelection() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        invalidate();
    }

    // 对外提供可修改属性方法

    public int getCircleRadius() {
        return circleRadius;
    }

    /**
     * These setters only store values: sizes are taken as pixels, colors reach the paints only
     * when init runs again, and none of them requests a redraw.
     */
    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public int getRingWidth() {
        return ringWidth;
    }

    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getRingLineColor() {
        return ringLineColor;
    }

    public void setRingLineColor(String ringLineColor) {
        this.ringLineColor = ringLineColor;
    }

    public String getRingColor() {
        return ringColor;
    }

    public void setRingColor(String ringColor) {
        this.ringColor = ringColor;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public int getColumnNumber() {
        return columnNumber;
    }

    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    public String getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(String circleColor) {
        this.circleColor = circleColor;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the application context, since init needs only resources. The scaled flag keeps the
        // sizes from being multiplied again, and requestLayout lets onMeasure recompute the size
        // and origin.
        Context context = DiskApplication.getInstance();
        init(context);
        requestLayout();
        invalidate();
    }

}
