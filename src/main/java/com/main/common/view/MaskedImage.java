/*
 * Image view that clips its drawable to a shape supplied by a subclass. Each draw paints the
 * drawable, stretched to the view bounds, into an offscreen layer. It then draws the mask over it
 * with DST_IN, so only pixels where the mask is opaque remain, scaled by the mask's alpha.
 * super.onDraw is not called, so scale type and image matrix play no part. The mask comes from
 * createMask on the first draw and again whenever the cached bitmap has been recycled.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

    private static final Xfermode maskMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private Paint maskPaint;
    private Bitmap maskBitmap;

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();
        if (drawable == null)
            return;
        try {
            if (maskPaint == null) {
                maskPaint = new Paint();
                maskPaint.setFilterBitmap(false);
                maskPaint.setXfermode(maskMode);
            }
            // The separate layer keeps DST_IN from erasing what is already on the canvas behind
            // this view; restoreToCount composites the masked result back.
            int saveCount = canvas.saveLayer(0F, 0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                maskBitmap = createMask();
            }
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            canvas.restoreToCount(saveCount);
        } catch (Exception e) {
            new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
        }
    }

    public abstract Bitmap createMask();
}
