/*
 * Draws the ImageView's image with rounded corners. On each onDraw it renders the normal ImageView
 * output into an offscreen bitmap the size of the view. It then blends that bitmap onto a
 * rounded-rectangle mask with SRC_IN, so only pixels inside the rounded shape remain, and draws
 * the result. With no drawable, or if the offscreen render fails, it falls back to plain ImageView
 * drawing. Both image setters force a redraw.
 */
package com.melverel.message.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.main.common.utils.LogUtils;

public class CropRoundImageView extends ImageView {
    private PorterDuffXfermode xfermode;
    private Paint paint;

    public CropRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_IN keeps source pixels only where the destination, here the rounded rectangle, is
        // already opaque.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint = new Paint();
    }

    private Bitmap getOrCreateOriginalBitmap() {
        Bitmap original = null;
        try {
            if (getDrawable() == null) {
                return null;
            }
            // createBitmap throws for a zero width or height, for example before layout; the catch
            // below turns that into null so onDraw falls back to the plain drawing.
            original = Bitmap.createBitmap(getWidth(),
                    getHeight(),
                    Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(original);
            // Calls the superclass drawing, not this class's onDraw, so ImageView's own scaled
            // rendering is captured without recursing.
            super.onDraw(canvas);
        } catch (Exception e) {
            return null;
        }
        return original;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtils.log("crop onDraw");
        Bitmap original = getOrCreateOriginalBitmap();
        if (original == null) {
            super.onDraw(canvas);
        } else {
            Bitmap newb = Bitmap.createBitmap(original.getWidth(), original
                    .getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(newb);
            final Rect rect = new Rect(0, 0, original.getWidth(), original
                    .getHeight());
            final RectF rectF = new RectF(rect);
            // The corner radius is a fixed 20 pixels and does not scale with screen density.
            final float roundPx = 20;
            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent, so the area outside the mask stays
            // empty.
            c.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            c.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(xfermode);
            // Same source and destination rect: the captured image is copied pixel for pixel, and
            // only the parts over the rounded rectangle remain.
            c.drawBitmap(original, rect, rect, paint);
            // Removes the xfermode so the final draw onto the view's canvas uses normal blending.
            paint.setXfermode(null);
            canvas.drawBitmap(newb, 0, 0, paint);
        }
    }
}
