/*
 * A GIF-capable image view that paints a small label in the corner over the image. It shows a GIF
 * label when flagged as a GIF and the drawable is a GifDrawable, or a long-picture label when
 * flagged long and the drawable is a BitmapDrawable. Label bitmaps are decoded on first draw and
 * released when the view leaves the window.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LabelGifImageView extends GifImageView {

	private Paint logoPaint;
	private boolean isGif = false, hasLogo = false, isLongPic = false;
	private Bitmap gifLogo, longLogo;
	private int logoMarginX = -1, logoMarginY = -1;

	public LabelGifImageView(Context context) {
		this(context, null);
		initPaint();
	}

	public LabelGifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		logoPaint = new Paint();
	}

	/**
	 * invalidate makes the label appear or disappear at once. setIsLongPic, by contrast, takes
	 * effect at the next draw.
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
		// The GIF flag wins: while isGif is true the long label is never drawn, even if the
		// drawable is not a GifDrawable.
		if (isGif) {
		    Drawable drawable = getDrawable();
            if (drawable instanceof GifDrawable) {
                Bitmap gifLogo = getGifLogo();
                // Placed so the label's bottom-right corner meets the view's bottom-right corner;
                // padding is not considered.
                canvas.drawBitmap(gifLogo, getWidth() - gifLogo.getWidth(), getHeight() - gifLogo.getHeight(), logoPaint);
            }
		} else if(isLongPic){
		    Drawable drawable = getDrawable();
		    if (drawable instanceof BitmapDrawable) {
		        Bitmap longLogo = getLongLogo();
                canvas.drawBitmap(longLogo, getWidth() - longLogo.getWidth(), getHeight() - longLogo.getHeight(), logoPaint);
            }
        }
	}

	/**
	 * Decodes once and caches the result. After onDetachedFromWindow clears the field, the next
	 * draw decodes it again.
	 */
	private Bitmap getGifLogo() {
		if (gifLogo == null) {
			gifLogo = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_dynamic_gif_logo));
		}
		return gifLogo;
	}

    private Bitmap getLongLogo() {
        if (longLogo == null) {
            longLogo = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_dynamic_long_logo));
        }
        return longLogo;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each recycled bitmap is nulled, so getLongLogo and getGifLogo decode fresh ones if the
        // view is drawn again.
        if(longLogo != null && !longLogo.isRecycled()){
        			longLogo.recycle();
        			longLogo = null;
        		}
        if(gifLogo != null && !gifLogo.isRecycled()){
        			gifLogo.recycle();
        			gifLogo = null;
        		}
    }

    
	
}
