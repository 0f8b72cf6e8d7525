/*
 * Draws the image with rounded corners by snapshotting the normal ImageView drawing into an
 * offscreen bitmap and masking it. onDraw calls getOrCreateOriginalBitmap to render super.onDraw
 * into a bitmap the size of the view. It then paints a rounded rectangle with radius 20 into a
 * second ARGB_8888 bitmap and draws the snapshot over it with SRC_IN, which keeps the image only
 * where the mask is. The result is copied to the real canvas. One Paint and one xfermode are
 * reused across draws.
 */
package com.main.partner.message.view;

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

import com.common.log.Logger;

public class CropRoundImageView extends ImageView {
    private Paint paint;
    private PorterDuffXfermode xfermode;

    public CropRoundImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.paint = new Paint();
    }

    /**
     * Returns null when there is no drawable or creation fails, which makes onDraw fall back to
     * the plain ImageView drawing.
     */
    private Bitmap getOrCreateOriginalBitmap() {
        try {
            if (this.getDrawable() == null) {
                return null;
            }
            // Bitmap.createBitmap throws for a zero width or height, for example before layout.
            // The catch below turns that into null.
            final Bitmap b = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
            final Canvas originalCanvas = new Canvas(b);
            super.onDraw(originalCanvas);
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        this.invalidate();
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Logger.debug("crop onDraw");
        final Bitmap original = this.getOrCreateOriginalBitmap();
        if (original == null) {
            super.onDraw(canvas);
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas bitmapCanvas = new Canvas(bitmap);
        final Rect rect = new Rect(0, 0, original.getWidth(), original.getHeight());
        final RectF rectF = new RectF(rect);
        this.paint.setAntiAlias(true);
        // Clears the bitmap to fully transparent so the pixels outside the rounded corners stay
        // see-through after masking.
        bitmapCanvas.drawARGB(0, 0, 0, 0);
        this.paint.setColor(-12434878);
        // With SRC_IN the mask's colour never shows. Only the area the round rect covers decides
        // which source pixels are kept.
        bitmapCanvas.drawRoundRect(rectF, (float)20, (float)20, this.paint);
        this.paint.setXfermode(this.xfermode);
        bitmapCanvas.drawBitmap(original, rect, rect, this.paint);
        // Cleared before the final blit so the masked bitmap is drawn onto the screen canvas
        // normally, and so the next onDraw starts from a plain paint.
        this.paint.setXfermode(null);
        canvas.drawBitmap(bitmap, (float)0, (float)0, this.paint);
    }
}
