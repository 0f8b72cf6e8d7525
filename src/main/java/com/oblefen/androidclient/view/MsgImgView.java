/*
 * Draws the image through the base class, then covers the part not yet transferred with a
 * translucent dark rectangle. setProgress and setDirection only store values, which show on the
 * next draw.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

//用于显示上传、下载的Message的图片的view. (就是在原图片之上显示 了下载或上传的进度)
public class MsgImgView extends BaseImageView {

    public MsgImgView(Context context) {
        this(context, null);
    }

    //上传或下载的进度 0-100
    private int progress;
    //进度的方向。 上传或下载
    private ProgressDirection direction;

    public MsgImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after field initializers, so shadowPaint already exists here.
        shadowPaint.setColor(0x66000000);
    }

    public final void setProgress(int value) {
        progress = value;
    }

    public final void setDirection(ProgressDirection p) {
        direction = p;
    }

    //临期变量 防止重复new
    private Paint shadowPaint = new Paint();
    private int barHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (direction == ProgressDirection.UPLOAD) {
            // Upload shades from the top: height 200 and progress 30 give barHeight 140, covering
            // rows 0 to 140; at 100 nothing is drawn.
            barHeight = (int) (getHeight() * ((100 - progress) / 100.));
            if (progress < 100) {
                shadowPaint.setShadowLayer(5, 3, 3, 0x78000000);
                canvas.drawRect(0, 0, getWidth(), barHeight, shadowPaint);
            }
        } else {
            // Download, and also a null direction, shades downward from barHeight: progress 30
            // gives 60, covering 60 to 200.
            barHeight = (int) ((double) getHeight() * progress / 100.);
            if (progress < 100) {
                shadowPaint.setShadowLayer(5, -3, -3, 0x78000000);
                canvas.drawRect(0, barHeight, getWidth(), getHeight(), shadowPaint);
            }
        }
    }

}
