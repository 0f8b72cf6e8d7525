/*
 * Draws a loading figure of arcs and lines inside a fixed 105 by 60 design box, scaled to the
 * measured size and centred on the canvas. onMeasure and setSize set the scale, and updateRects
 * turns it into the three arc bounds and the paint alpha that both draw paths read. Each onDraw
 * rebuilds its paths from scratch. drawRotating draws the finished figure with its middle ring
 * turned by rotateAngle; otherwise drawProgress draws only the segments whose phase windows
 * percent has reached.
 */
package com.melverel.view.ptr.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melverel.view.ptr.AttrIds;
import com.melverel.view.ptr.StyleableIds;

/**
 * Coordinates below are design units; every drawn point is a design value times scale, so changing
 * scale alone resizes the figure.
 */
public class PathLoadingView extends View {

    private Paint paint;
    private Path arcPath;
    private Path leftArmPath;
    private Path rightArmPath;
    private Path bottomArmPath;
    private Path spareLinePath; // 未使用

    //绘制圆形时的辅助Path
    private Path rotatePath;

    /**
     * Pixels per design unit: screen density until the first measure, then the fit of 105 by 60
     * into the spec, times any setSize ratio.
     */
    private float scale;
    /**
     * Scale from the latest measure; setSize multiplies this rather than scale, so repeated calls
     * do not compound.
     */
    private float baseScale;

    private int rotateAngle;
    private int lineWidth = 1;
    private int viewWidth;
    private int viewHeight;

    private float percent = 0f;
    private int viewColor;
    private int pendingIndex = -1;
    private boolean rotating = false;

    /**
     * Starts at 0 and is applied by updateRects, so strokes stay transparent until setSize raises
     * it.
     */
    private int alpha=0;

    // 各阶段时间的除数
    int duration = 550;

    // A-C细长运动线段，J-C中弧形和短线段组合运动线段的时间
    private float phaseTime1 = 6000 / duration;
    /**
     * Field initializers run in declaration order, so duration is 550 here; each int division
     * truncates before widening, giving phaseTime1 10 and phaseTime2 6.
     */
    private float phaseTime2 = 3500 / duration;

    // L-A-B运动弧线的时间
    private float phaseTime3 = 13500 / duration;

    // F-G运动线段时间和D-E-F运动弧线时间
    private float phaseTime4 = 3000 / duration;
    /**
     * By the same truncation phaseTime3 is 24, phaseTime4 5 and phaseTime5 10.
     */
    private float phaseTime5 = 6000 / duration;

    // G-H和H-I运动线段时间
    private float phaseTime6 = 2000 / duration;

    // I-J运动弧线时间
    private float phaseTime7 = 4500 / duration;

    // J-C中弧形和短线段组合和J-K-C中弧形的运动时间
    private float phaseTime8 = 5500 / duration;
    /**
     * Likewise phaseTime6 is 3, phaseTime7 8, phaseTime8 10, phaseTime9 5 and phaseTime10 10.
     */
    private float phaseTime9 = 3000 / duration;

    // F-L-A运动弧线的时间
    private float phaseTime10 = 6000 / duration;

    // A-C细长运动线段，C-J细长运动线段的运动速度
    private float arcSpeed1 = 180 / phaseTime1;
    /**
     * Speed times its phase time is a segment's full length: arcSpeed1 is 180 / 10 = 18 degrees
     * per unit, lineSpeed1 35 / 6 units.
     */
    private float lineSpeed1 = 35 / phaseTime2;

    // L-A-B运动弧线的运动速度
    private float arcSpeed2 = 270 / phaseTime3;

    // F-G和D-E-F的运动速度
    private float lineSpeed2 = 30 / phaseTime4;
    /**
     * lineSpeed2 is 6 units and arcSpeed3 18 degrees; arcSpeed2 above is 270 / 24 = 11.25.
     */
    private float arcSpeed3 = 180 / phaseTime5;

    // G-H和H-I的运动速度
    private float lineSpeed3 = 20 / phaseTime6;

    // I-J运动速度
    private float arcSpeed4 = 90 / phaseTime7;

    // 弧线画完到直线画完的各个阶段百分比
    private float phaseEnd1 = phaseTime1;
    /**
     * Cumulative values of percent at which each phase ends: 10, 16, 40, 45, 55, 58, 61, 69, 79,
     * 84, 94.
     */
    private float phaseEnd2 = phaseEnd1 + phaseTime2;
    private float phaseEnd3 = phaseEnd2 + phaseTime3;
    private float phaseEnd4 = phaseEnd3 + phaseTime4;
    private float phaseEnd5 = phaseEnd4 + phaseTime5;
    private float phaseEnd6 = phaseEnd5 + phaseTime6;
    /**
     * phaseTime6 is reused, so the right arm (55 to 58) and the bottom line (58 to 61) get equal
     * windows.
     */
    private float phaseEnd7 = phaseEnd6 + phaseTime6;
    private float phaseEnd8 = phaseEnd7 + phaseTime7;
    private float phaseEnd9 = phaseEnd8 + phaseTime8;
    private float phaseEnd10 = phaseEnd9 + phaseTime9;
    private float phaseEnd11 = phaseEnd10 + phaseTime10;

    /**
     * Pixel bounds of the three arcs, refilled by updateRects whenever scale changes; the circle
     * centre, design point (50, 30), is also the rotation pivot.
     */
    private RectF rightArcRect;
    private RectF circleRect;
    private RectF leftArcRect;

    public PathLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	/**
	 * Density serves as a provisional scale, so the default width of 1 becomes 1dp in pixels; the
	 * rects built here are redone once onMeasure sets the real scale.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
        scale = getResources().getDisplayMetrics().density;
		// 获取属性值
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.PathLoadingView, AttrIds.PathLoadingStyle, 0);
        viewColor = typedArray.getColor(StyleableIds.PathLoadingView_path_loading_color, Color.parseColor("#ff9100"));
        lineWidth = typedArray.getDimensionPixelSize(StyleableIds.PathLoadingView_path_loading_line_width, (int) (lineWidth * scale));
		typedArray.recycle();
        // 初始化画笔
        initPaint();
        // 初始化各图形实例
        rightArcRect = new RectF();
        circleRect = new RectF();
        leftArcRect = new RectF();

        // updateRects touches paint and the rects, so it must follow initPaint and the RectF
        // allocations.
        updateRects();
	}

    // 初始化画笔
    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);
        // Replaces the black set above; alpha from updateRects is applied after this.
        paint.setColor(viewColor);

        arcPath = new Path();
        leftArmPath = new Path();
        rightArmPath = new Path();
        bottomArmPath = new Path();

        spareLinePath = new Path();

        rotatePath = new Path();
    }

    // 设置所占视图高度、宽度尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidth = MeasureSpec.getSize(widthMeasureSpec);
        int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The measured size is the spec size plus one line width on each side;
        // getPathLoadingHeight adds the same margin.
        viewWidth = (int) (defaultWidth + lineWidth * 2);
        viewHeight = (int) (defaultHeight + lineWidth * 2);

        paint.setStrokeWidth(lineWidth);

        // Fits the design box into the spec size: a 210 by 90 spec gives min(2, 1.5) = 1.5.
        scale = Math.min(defaultWidth / 105f, defaultHeight / 60f);
        // Drops any setSize ratio, so after a new measure the figure is full size until setSize
        // runs again.
        baseScale = scale;
        setMeasuredDimension(viewWidth, viewHeight);

        updateRects();
    }

    private void updateRects() {
        paint.setAlpha(alpha);

        // 设置右边弧形矩形框坐标值
        rightArcRect.left = scale * 65;
        rightArcRect.right = scale * 105;
        rightArcRect.top = scale * 20;
        rightArcRect.bottom = scale * 60;
        // 设置中间圆弧矩形框坐标值
        circleRect.left = scale * 20;
        circleRect.right = scale * 80;
        circleRect.top = 0;
        circleRect.bottom = scale * 60;
        // 设置左边弧形矩形框坐标值
        leftArcRect.left = 0;
        leftArcRect.top = scale * 20;
        leftArcRect.right = scale * 40;
        leftArcRect.bottom = scale * 60;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Centres the scaled box: a measured 214 by 64 view with lineWidth 2 and scale 1 moves the
        // origin to (52.5, 2).
        canvas.translate((getMeasuredWidth() - scale * 105) / 2 - (float) lineWidth, (getMeasuredHeight() - scale * 60) / 2);
        if (drawRotating(canvas)) return;
        drawProgress(canvas);
        canvas.restore();
    }

    /**
     * Draws every segment at full length, the same shapes drawProgress reaches at percent 61, and
     * returns whether it drew.
     */
    private boolean drawRotating(Canvas canvas) {
        // 旋转状态下的绘制
        if (rotating) {
            // 更新图形路径
            rotatePath.reset();

            arcPath.reset();

            leftArmPath.reset();
            // setLastPoint on an empty path sets the start, so each arm begins at its fixed
            // anchor.
            leftArmPath.setLastPoint(scale * 50, scale * 60);

            rightArmPath.reset();
            rightArmPath.setLastPoint(scale * 40, scale * 30);

            bottomArmPath.reset();
            bottomArmPath.setLastPoint(scale * 50, scale * 20);

            // 绘制右边弧线
            arcPath.arcTo(rightArcRect, 270, phaseTime1 * arcSpeed1);
            // 绘制A-C细长线
            arcPath.lineTo(scale * 85 - lineSpeed1 * phaseTime2 * scale, scale * 60);

            // 绘制左边下部开始第一段直线
            leftArmPath.lineTo(scale * 50 - lineSpeed2 * phaseTime4 * scale, scale * 60);
            // 绘制左边弧线
            leftArmPath.arcTo(leftArcRect, 90, arcSpeed3 * phaseTime5);

            // 绘制右边直线
            rightArmPath.lineTo(scale * 40 + lineSpeed3 * phaseTime6 * scale, scale * 30);

            // 绘制下面直线
            bottomArmPath.lineTo(scale * 50, scale * 20 + lineSpeed3 * phaseTime6 * scale);

            // Only the ring is drawn inside this save/restore, so only it is rotated.
            canvas.save();
            // 以中间圆弧的中心为轴旋转画布
            canvas.rotate(rotateAngle, scale * 50, scale * 30);

            // 绘制中间圆弧
            rotatePath.arcTo(circleRect, 90, 270);
            canvas.drawPath(rotatePath, paint);
            // 还原画布
            canvas.restore();

            // 绘制图形
            canvas.drawPath(arcPath, paint);

            canvas.drawPath(leftArmPath, paint);
            canvas.drawPath(rightArmPath, paint);
            canvas.drawPath(bottomArmPath, paint);

            return true;
        }
        return false;
	}

    /**
     * For each phase percent has entered, progress is the time into that phase, capped at the
     * phase length once percent passes its end.
     */
    private void drawProgress(Canvas canvas) {
        canvas.save();
        // 重置path （重新做动画）
        arcPath.reset();

        leftArmPath.reset();
        leftArmPath.setLastPoint(scale * 50, scale * 60);

        rightArmPath.reset();
        rightArmPath.setLastPoint(scale * 40, scale * 30);

        bottomArmPath.reset();
        bottomArmPath.setLastPoint(scale * 50, scale * 20);

        if (percent >= 0) {
            // 画右边弧线A-B-C
            if (percent <= phaseEnd9) {
                // Before phaseEnd1 the arc grows 18 degrees per unit; percent 5 sweeps 90 degrees
                // to the rightmost point.
                float progress1 = percent >= phaseEnd1 ? phaseTime1 : percent;
                if (percent > phaseEnd7) {
                    float progress2 = percent >= phaseEnd8 ? phaseTime7 : percent - phaseEnd7;
                    // Start advances 22.5 degrees per unit while the sweep shrinks equally, so the
                    // end stays at C and the arc vanishes from A towards C.
                    arcPath.arcTo(rightArcRect, 270f + 180 / phaseTime7 * progress2, 180f - progress2 * (180 / phaseTime7));
                } else {
                    arcPath.arcTo(rightArcRect, 270, progress1 * arcSpeed1);
                }
            } else {
                // Past phaseEnd9 only the pen moves to C, so later segments start there.
                arcPath.moveTo(scale * 85, scale * 60);
            }
        }

        if (percent >= phaseTime1) {
            // 画右边短线段C-J
            if (percent <= phaseEnd9) {
                // 画动画过渡效果
                if (percent > phaseEnd8) {
                    float progress1 = percent >= phaseEnd9 ? phaseTime8 : percent - phaseEnd8;
                    // The end stays at J while the start slides left from C by lineSpeed1 per
                    // unit.
                    arcPath.moveTo(scale * 85 - progress1 * lineSpeed1 * scale, scale * 60);
                    arcPath.lineTo(scale * 50, scale * 60);
                } else {
                    float progress1 = percent >= phaseEnd2 ? phaseTime2 : percent - phaseEnd1;
                    arcPath .lineTo(scale * 85 - lineSpeed1 * progress1 * scale, scale * 60);
                }
            } else {
                arcPath.moveTo(scale * 50, scale * 60);
            }
        }

        if (percent > phaseEnd2) {
            // 画中间圆环
            float progress2 = percent >= phaseEnd3 ? phaseTime3 : percent - phaseEnd2;
            // Grows 11.25 degrees per unit from the ring bottom; it starts only after C-J is
            // complete, so arcTo joins at J with no visible line.
            arcPath.arcTo(circleRect, 90, arcSpeed2 * progress2);
        }

        if (percent > phaseEnd3) {
            // 画左边下部开始第一段直线L-F
            if (percent <= phaseEnd10) {
                // 画动画过渡效果
                if (percent > phaseEnd9) {
                    float progress4 = percent >= phaseEnd10 ? phaseTime9 : percent - phaseEnd9;
                    leftArmPath.moveTo(scale * 50 - progress4 * lineSpeed2 * scale, scale * 60);
                    leftArmPath.lineTo(scale * 20, scale * 60);
                } else {
                    float progress3 = percent >= phaseEnd4 ? phaseTime4 : percent - phaseEnd3;
                    leftArmPath.lineTo(scale * 50 - lineSpeed2 * progress3 * scale, scale * 60);
                }
            } else {
                // Replaces the arm's start point with the left arc's top.
                leftArmPath.setLastPoint(scale * 20, scale * 20);
            }
        }

        if (percent > phaseEnd4) {
            // 画左边弧线F-L-A
            if (percent <= phaseEnd11) {
                // 画动画过渡效果
                if (percent > phaseEnd10) {
                    float progress4 = percent >= phaseEnd11 ? phaseTime10 : percent - phaseEnd10;
                    // A negative sweep from the top shrinking 18 degrees per unit keeps the arc
                    // anchored at its top and shortens it from the bottom; at progress 10 it is 0.
                    leftArmPath.arcTo(leftArcRect, 270, -(180 - progress4 * arcSpeed3));
                } else {
                    float progress3 = percent >= phaseEnd5 ? phaseTime5 : percent - phaseEnd4;
                    leftArmPath.arcTo(leftArcRect, 90, arcSpeed3 * progress3);
                }
            }
        }

        if (percent > phaseEnd5) {
            // 画右边斜线E-D
            float progress4 = percent >= phaseEnd6 ? phaseTime6 : percent - phaseEnd5;
            // E-D grows right from (40, 30), 20 units over phaseTime6.
            rightArmPath.lineTo(scale * 40 + lineSpeed3 * progress4 * scale, scale * 30);
        }

        if (percent > phaseEnd6) {
            // 画下面斜线G-H-I
            float progress5 = percent >= phaseEnd7 ? phaseTime6 : percent - phaseEnd6;
            // Grows down from (50, 20) to (50, 40).
            bottomArmPath.lineTo(scale * 50, scale * 20 + lineSpeed3 * progress5 * scale);
        }

        // Closes the ring from angle 0 at its right point to the bottom, up to 90 degrees over
        // phaseTime7.
        if (percent > phaseEnd7) {
            // 快要加载完成时，画最后一部分J-K-C短弧线
            float progress6 = percent >= phaseEnd8 ? phaseTime7 : percent - phaseEnd7;
            // 绘制右边短弧线
            arcPath.arcTo(circleRect, 0, arcSpeed4 * progress6);
        }

        // 画图形path
        canvas.drawPath(arcPath, paint);

        canvas.drawPath(leftArmPath, paint);
        canvas.drawPath(rightArmPath, paint);
        canvas.drawPath(bottomArmPath, paint);
        canvas.restore();
    }

    public float getPercent() {
		return percent;
	}

    // 忽略参数，固定为61
    @Deprecated
	public void setPercent(float percent) {
        // 61 is phaseEnd7, where every segment but the closing J-K-C arc is complete.
        this.percent = 61;

		invalidate();
	}

    /**
     * 设置旋转角度
     */
    public void setRotateAngle(int rotateAngle){
        // Degrees the ring turns about the circle centre; only drawRotating reads it.
        this.rotateAngle=rotateAngle;

        invalidate();
    }

    public int getViewColor() {
		return viewColor;
	}

	public void setViewColor(int viewColor) {
		this.viewColor = viewColor;
        // setColor also sets alpha from the colour, replacing the setSize alpha until updateRects
        // runs; nothing is invalidated here.
        paint.setColor(viewColor);
	}

    public void setSize(int size) {
        // size is a percentage: 50 halves baseScale and gives alpha 127; values past 250 snap to
        // opaque, so 99 gives 255 while 98 gives 249.
        float ratio = (float) size / 100f;

        scale = baseScale * ratio;
        float alphaValue = ratio * 255f;
        alpha = alphaValue > 250f ? 255 : (int) alphaValue;
        // Rects and alpha change, but the view is neither remeasured nor invalidated here.
        updateRects();
    }

    public int getPathLoadingHeight() {
        // Reads the layout params, so they must be set; adds the same two line widths onMeasure
        // does.
        return getLayoutParams().height + lineWidth * 2;
    }
}
