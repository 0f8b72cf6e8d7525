/*
 * Draws a type badge in the bottom-right corner of a GIF-capable image view, on top of the image.
 * The GIF badge appears only when isGif is set and the drawable is a GifDrawable. The long-image
 * badge appears only when isLongPic is set and the drawable is a BitmapDrawable; isGif takes
 * precedence. Badge bitmaps are decoded lazily on first draw and recycled when the view is
 * detached.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 动态图片预览时，显示图片类型的标签（长图/GIF）
 */

public class LabelGifImageView extends GifImageView {
    /**
     * 是否为GIF图片
     */
    private boolean isGif = false;

    /**
     * 是否为长图
     */
    private boolean isLongPic = false;

    private boolean showLogo = false;

    /**
     * Cached decoded badge; null until first needed and again after detach.
     */
    private Bitmap gifLogoBitmap;

    private Bitmap longLogoBitmap;

    //绘制Logo的画笔
    private Paint paint;

    private int gifLogoId = -1;
    private int longLogoId = -1;

    public LabelGifImageView(Context context) {
        this(context, null);
        initPaint();
    }

    public LabelGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    /**
     * Triggers a redraw so the badge appears or disappears at once.
     */
    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
        invalidate();
    }

    public void setIsLongPic(boolean isLongPic) {
        this.isLongPic = isLongPic;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isGif) {
            if (getDrawable() instanceof pl.droidsonroids.gif.GifDrawable) {
                Bitmap bitmap = getGifLogo();
                // The badge's bottom-right corner is aligned with the view's bottom-right corner,
                // using the bitmap's own pixel size.
                canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth(), getHeight() - bitmap.getHeight(), paint);
            }
        } else if (isLongPic) {
            if (getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = getLongLogo();
                canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth(), getHeight() - bitmap.getHeight(), paint);
            }
        }
    }

    private Bitmap getGifLogo() {
        if (gifLogoBitmap == null) {
            // The raw resource stream is decoded once and kept until detach.
            gifLogoBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_dynamic_gif_logo));
        }
        return gifLogoBitmap;
    }

    private Bitmap getLongLogo() {
        if (longLogoBitmap == null) {
            longLogoBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_dynamic_long_logo));
        }
        return longLogoBitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the badge bitmaps. Setting them to null makes the getters decode them
        // again if the view is attached and drawn later.
        if (longLogoBitmap != null && !longLogoBitmap.isRecycled()) {
            longLogoBitmap.recycle();
            longLogoBitmap = null;
        }
        if (gifLogoBitmap != null && !gifLogoBitmap.isRecycled()) {
            gifLogoBitmap.recycle();
            gifLogoBitmap = null;
        }
    }
}
