/*
 * GifImageView base that lets subclasses paint an overlay after the image. onDraw draws the image
 * first and then calls the empty drawProgress hook with a Paint created at construction. Any
 * exception from either step is caught, so a failed draw only prints a stack trace.
 */
package com.melverel.message.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.oblefen.androidclient.AppResources;

import pl.droidsonroids.gif.GifImageView;

public class ProgressImageView extends GifImageView {
    protected PorterDuffXfermode xfermode;
    private Paint progressPaint;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Edit mode returns early and leaves xfermode and progressPaint null, so drawProgress
        // receives a null paint there.
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.MsgRoundCircleImageView, defStyle, 0);
        a.recycle();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        progressPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            drawProgress(canvas, progressPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty by default; overrides draw on top of the finished image with the paint passed in.
     */
    protected void drawProgress(Canvas canvas, Paint progressPaint) {

    }

}
