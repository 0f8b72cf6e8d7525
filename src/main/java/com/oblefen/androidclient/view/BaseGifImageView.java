/*
 * Image view that overlays a corner badge on bitmap images marked as GIF or as long pictures. The
 * labelMode attribute picks both the badge artwork and its corner. onDraw draws the GIF badge in
 * preference to the long-picture one. Each badge is decoded lazily and cached until
 * onDetachedFromWindow recycles it.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class BaseGifImageView extends BaseImageView {

    /**
     * Read from the first attribute of the styleable at construction; with no setter, it stays
     * fixed for the life of the view.
     */
    private boolean labelMode = false;
    private boolean isGif = false;
    private boolean showGifLabel = false;
    private boolean isLongPic = false;

    private Bitmap gifBitmap, longPicBitmap;

    private Paint paint;
    private int placeholderWidth = -1;
    private int placeholderHeight = -1;

    public BaseGifImageView(Context context) {
        this(context, null);
        initDrawable();
    }

    public BaseGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.BaseGifImageView);
        labelMode = a.getBoolean(0, false);
        a.recycle();
        initDrawable();
    }

    private void initDrawable() {
        paint = new Paint();
    }

    public void setGifState(boolean isGif, boolean showGifLabel) {
        this.isGif = isGif;
        this.showGifLabel = showGifLabel;
        invalidate();
    }

    /**
     * set if the image is gif
     */
    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
        invalidate();
    }

    /**
     * Unlike the GIF setters, this does not invalidate, so the badge appears or disappears only on
     * the next redraw.
     */
    public void setIsLongPic(boolean isLongPic) {
        this.isLongPic = isLongPic;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isGif) {
            // Badges are drawn only over a BitmapDrawable; other drawable types stay bare even
            // when a flag is set.
            if (getDrawable() instanceof BitmapDrawable) {
                Bitmap gifBitmap = getGifBitmap();
                // The badge sits against the right edge with its top at the view height minus its
                // own height, or at 0 in labelMode. For example, a view 200 wide and 100 tall with
                // a 40 by 20 badge draws it at x 160, y 80, or at y 0 in labelMode.
                int offsetY = getHeight()-gifBitmap.getHeight();
                offsetY = labelMode?0:offsetY;
                canvas.drawBitmap(gifBitmap, getWidth()-gifBitmap.getWidth(), offsetY, paint);
            }
        } else if (isLongPic) {
            if (getDrawable() instanceof BitmapDrawable) {
                Bitmap longPicBitmap = getLongPicBitmap();
                int offsetY = getHeight()-longPicBitmap.getHeight();
                offsetY = labelMode?0:offsetY;
                canvas.drawBitmap(longPicBitmap, getWidth()-longPicBitmap.getWidth(), offsetY, paint);
            }
        }
    }


    /**
     * Decoded on first draw and reused afterwards; once detach has recycled it, the next draw
     * decodes it again.
     */
    private Bitmap getGifBitmap() {
        if (gifBitmap == null) {
            if (labelMode) {
                gifBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_gif_label));
            } else {
                gifBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_dynamic_gif_logo));
            }
        }
        return gifBitmap;
    }

    private Bitmap getLongPicBitmap() {
        if (longPicBitmap == null) {
            if (labelMode) {
                longPicBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_long_pic_label));
            } else {
                longPicBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_dynamic_long_logo));
            }
        }
        return longPicBitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the bitmap memory, and nulling the field forces a fresh decode if the
        // view is attached and drawn again.
        if (longPicBitmap != null && !longPicBitmap.isRecycled()) {
            longPicBitmap.recycle();
            longPicBitmap = null;
        }
        if (gifBitmap != null && !gifBitmap.isRecycled()) {
            gifBitmap.recycle();
            gifBitmap = null;
        }
    }
}
