/*
 * Supplies the mask for MaskedImage: an opaque black oval drawn to fill the view's full width and
 * height on a transparent bitmap of the same size, so a non-square view gets an ellipse rather
 * than a circle.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Circle ImageView Class
 */
public class ImageViewCircle extends MaskedImage {

    public ImageViewCircle(Context context) {
        super(context);
    }

    public ImageViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        // A new bitmap is made on each call, sized to the current view, so the view must already
        // have a nonzero width and height.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        float radius = getWidth();
        float height = getHeight();
        // The oval spans the whole bitmap; the variable named radius holds the view's width.
        RectF oval = new RectF(0, 0, radius, height);
        canvas.drawOval(oval, paint);

        return mask;
    }

}
