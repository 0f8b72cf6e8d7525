/*
 * Draws a fixed-size circular progress indicator for contact sync, backup or recovery, with a
 * status caption and a percentage. The constructor converts the dp and sp defaults to pixels and
 * lets XML attributes override them. It then builds the paints and the rotated sweep-gradient
 * shader, which read those sizes and colors. Callers pick the operation with setSyncCircleType and
 * feed progress with setPercent, which clamps the value, derives state 0, 1 or 2 and repaints.
 * onDraw uses percent to choose between a cloud image, a ring with percentage text, or a ring with
 * a finish image, and always draws the caption chosen by getSyncTypeText.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.main.disk.contact.operation.OperationType;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class SyncCircleView extends View {

    /**
     * 圆的半径
     */
    private int radius = 66;
    /**
     * 文字的大小
     */
    private int textSize = 21;

    /**
     * Size of the percentage text, in sp until converted; unlike textSize, no XML attribute
     * overrides it.
     */
    private int percentTextSize = 18;

    /**
     * 圆环的颜色
     */
    private int circleColor = Color.parseColor("#C6EBFC");

    /**
     * 圆环进度的颜色
     */
    private int circleProgressColor = Color.parseColor("#00d4b2");
    /**
     * 圆环文字的颜色
     */
    private int textColor = Color.parseColor("#00A8FF");
    /**
     * 渐变颜色
     */
    private int[] gradientColors = new int[]{0XFF05CAF3, 0XFF00D7A0, 0XFF06E154, 0XFF99EA0A, 0XFF05CAF3};

    private float[] gradientPositions = new float[]{.4F, .5F, .6F, .7F};

    /**
     * 圆环的宽度
     */
    private int circleEdge = 5;

    /**
     * 画笔
     */
    private Paint circlePaint, progressPaint, percentPaint, statusPaint, fillPaint;

    /**
     * Ring bounds, inset by half the stroke width so a stroke centered on this rectangle stays
     * inside the view.
     */
    private RectF arcRect = new RectF();
    /**
     * Full view bounds; the cloud image is scaled to fill them.
     */
    private RectF bitmapRect = new RectF();
    /**
     * Decoded lazily in onDraw, and decoded again if it has been recycled.
     */
    private Bitmap cloudBitmap;
    private Bitmap finishBitmap;

    private Shader shader;
    private Rect statusBounds = new Rect(), percentBounds = new Rect();
    private Matrix gradientMatrix = new Matrix();
    /**
     * 当前进度
     */
    private int percent = 0;
    /**
     * Kept as the clamped percent plus a percent sign by setPercent, so onDraw can measure and
     * draw it without building a new string.
     */
    private String percentText = "0%";

    /**
     * Picks the caption from the operation type and state: 0 start, 1 in progress, 2 finished. A
     * null syncType, or a type other than the three checked, falls through to the record_type_1
     * string, as would a state outside 0 to 2.
     */
    public String getSyncTypeText() {
        if (syncType == OperationType.SYNC_TYPE) {
            switch (state) {
                case 0:
                    return getResources().getString(R.string.contact_start_sync);
                case 1:
                    return getResources().getString(R.string.contact_being_sync);
                case 2:
                    return getResources().getString(R.string.contact_end_sync);
            }
        }

        if (syncType == OperationType.BACKUP_TYPE) {
            switch (state) {
                case 0:
                    return getResources().getString(R.string.contact_start_backup);
                case 1:
                    return getResources().getString(R.string.contact_being_backup);
                case 2:
                    return getResources().getString(R.string.contact_end_backup);
            }
        }

        if (syncType == OperationType.RECOVER_TYPE) {
            switch (state) {
                case 0:
                    return getResources().getString(R.string.contact_start_recovery);
                case 1:
                    return getResources().getString(R.string.contact_being_recovery);
                case 2:
                    return getResources().getString(R.string.contact_end_recovery);
            }
        }
        return getResources().getString(R.string.record_type_1);
    }

    /**
     * Null until setSyncCircleType is called; compared by identity in every type check.
     */
    private OperationType syncType = null;

    public SyncCircleView(Context context) {
        this(context, null);
    }

    public SyncCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initPaints reads the pixel sizes and colors set by initAttributes, and
     * initShader installs its shader on progressPaint, so it must run after initPaints.
     */
    public SyncCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        initPaints();
        initShader();
    }

    /**
     * A SweepGradient starts at 3 o'clock; rotating its matrix by 270 degrees moves the start to
     * 12 o'clock, matching the arc's -90 degree start so the colors run with the progress. Width
     * and height are equal, so the height serves for both pivot coordinates.
     */
    private void initShader() {
        int centerW = circleEdge / 2;
        arcRect.set(centerW, centerW, getCurrentWidth() - centerW, getCurrentHeight() - centerW);
        bitmapRect.set(0, 0, getCurrentWidth(), getCurrentHeight());
        shader = new SweepGradient(getCurrentWidth() / 2, getCurrentHeight() / 2, gradientColors, null);

        gradientMatrix.setRotate(270, getCurrentHeight() / 2, getCurrentHeight() / 2);
        shader.setLocalMatrix(gradientMatrix);

        progressPaint.setShader(shader);
    }

    /**
     * Width and height are the same: the diameter plus one stroke width on each side, e.g. radius
     * 132 px and edge 10 px give 284 px.
     */
    private int getCurrentHeight() {
        return getRadius() * 2 + circleEdge * 2;
    }

    private int getCurrentWidth() {
        return getRadius() * 2 + circleEdge * 2;
    }

    /**
     * Ignores the parent's constraints and always reports a square of the computed size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getRadius() * 2 + getCircleEdge() * 2;
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tempCenter = getCurrentWidth() / 2, tempHeight = getCurrentHeight();
        String text = getSyncTypeText();
        float textWidth;

        statusPaint.getTextBounds(text, 0, text.length(), statusBounds);
        // Caption baseline: half the view height plus half the caption height, which centers the
        // caption vertically.
        float y = getCurrentHeight() / 2f + statusBounds.height() / 2f;
        percentPaint.getTextBounds(percentText, 0, percentText.length(), percentBounds);
        // Percentage baseline sits below the caption, half a caption height further down plus the
        // percentage text's own height.
        float y2 = y + statusBounds.height() / 2f + percentBounds.height();

        // A percent below 1 means state 0, so only the cloud image and the caption are drawn.
        if (percent < 1) {
            if (cloudBitmap == null || cloudBitmap.isRecycled()) {
                cloudBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cloud_contacts_bak_sync02);
            }
            canvas.drawBitmap(cloudBitmap, null, bitmapRect, null);
        } else {
            // White disc first, then the base ring, then the gradient arc on top; this order
            // decides what covers what.
            canvas.drawArc(arcRect, -90, 360, true, fillPaint);
            // Radius plus half the stroke puts this ring on the arcRect circle: with center 142,
            // radius 132 and edge 10, 142 - 137 = 5, the arcRect inset.
            canvas.drawCircle(tempCenter, tempHeight / 2, getRadius() + circleEdge / 2, circlePaint);
            // Integer arithmetic: 37 percent sweeps 37 * 360 / 100 = 133 degrees clockwise from 12
            // o'clock.
            canvas.drawArc(arcRect, -90, percent * 360 / 100, false, progressPaint);

            //如果百分比为100则显示完成图片
            if (percent == 100) {
                if (finishBitmap == null || finishBitmap.isRecycled()) {
                    finishBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_contact_sync_finish);
                }
                // Centered horizontally and drawn below the caption baseline instead of the
                // percentage text.
                canvas.drawBitmap(finishBitmap, tempCenter - finishBitmap.getWidth() / 2,
                        y + percentBounds.height() / 2, null);
            } else {
                // Left edge that centers the percentage text horizontally.
                textWidth = (getCurrentWidth() - percentBounds.width()) / 2f;
                canvas.drawText(percentText, textWidth, y2, percentPaint);
            }
        }
        canvas.drawText(text, (getCurrentWidth() - statusBounds.width()) / 2f, y, statusPaint);
    }

    /**
     * 0 = not started, 1 = in progress, 2 = finished, derived from percent by setPercent.
     */
    int state = 0;

    /**
     * Clamps to 0..100 and derives state: -5 becomes 0 with state 0, 150 becomes 100 with state 2,
     * 42 stays 42 with state 1.
     */
    public void setPercent(int percent) {
        if (percent <= 0) {
            state = 0;
            percent = 0;
        } else if (percent >= 100) {
            state = 2;
            percent = 100;
        } else {
            state = 1;
        }
        this.percent = percent;
        percentText = percent + "%";
        invalidate();
    }

    /**
     * Switching operation resets progress to 0, so the caption goes back to the start text for the
     * new type.
     */
    public void setSyncCircleType(OperationType type) {
        syncType = type;
        setPercent(0);
    }

    /**
     * Converts the dp and sp defaults to pixels first so they act as fallbacks when XML omits an
     * attribute; radius 66 dp at density 2 gives 132 px. Indices 3, 4, 1, 0 and 2 of
     * AppStyleables.SyncCircleView supply radius, text size, ring width, ring color and progress
     * color.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, displayMetrics);
        circleEdge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleEdge, displayMetrics);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics);
        percentTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, percentTextSize, displayMetrics);

        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.SyncCircleView);

        setRadius(a.getDimensionPixelSize(3, radius));
        setTextSize(a.getDimensionPixelSize(4, textSize));
        setCircleEdge(a.getDimensionPixelSize(1, circleEdge));
        setCircleColor(a.getColor(0, circleColor));
        setCircleProgressColor(a.getColor(2, circleProgressColor));

        // A TypedArray must be recycled once it has been read.
        a.recycle();
    }

    /**
     * Ring and progress paints stroke with the ring width; once initShader installs the gradient,
     * it supplies the progress arc's colors.
     */
    private void initPaints() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleEdge);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(circleProgressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(circleEdge);

        percentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        percentPaint.setTextSize(percentTextSize);
        percentPaint.setColor(textColor);

        statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        statusPaint.setTextSize(textSize);
        statusPaint.setColor(textColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.white));
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Repaints only; it does not request layout or rebuild arcRect, bitmapRect or the shader,
     * which initShader sized from the radius at construction.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        invalidate();
    }

    public int getCircleEdge() {
        return circleEdge;
    }

    public void setCircleEdge(int circleEdge) {
        this.circleEdge = circleEdge;
        invalidate();
    }

    /**
     * Identity check against the type set by setSyncCircleType; this and the two checks below are
     * all false while it is null.
     */
    public boolean isBackupType() {
        return syncType == OperationType.BACKUP_TYPE;
    }

    public boolean isSyncType() {
        return syncType == OperationType.SYNC_TYPE;
    }

    public boolean isRecoverType() {
        return syncType == OperationType.RECOVER_TYPE;
    }
}
