/*
 * GIF view that calls the overridable drawProgress after its normal draw, passing one shared Paint
 * so subclasses can paint progress over the image. Any exception thrown while drawing is caught
 * and printed instead of crashing the app.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.oblefen.androidclient.AppStyleables;

import pl.droidsonroids.gif.GifImageView;

/**
 * 可在图片上绘制进度的控件
 *
 */
public class ProgressImageView extends GifImageView {

    protected PorterDuffXfermode xfermode;
    private Paint paint;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    /**
     * Skipped in edit mode, which leaves paint null there. The styled attributes are obtained and
     * recycled without reading any value, and xfermode is only prepared for subclasses.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleables.MsgRoundCircleImageView, defStyleAttr, 0);
        a.recycle();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);

            drawProgress(canvas, paint);
        } catch (Exception e) {
            // 绘制出错时不崩溃
            e.printStackTrace();
        }
    }

    /**
     * Does nothing by default; subclasses override it to draw over the image.
     */
    protected void drawProgress(Canvas canvas, Paint drawPaint) {
    }
}
