package com.oblefen.androidclient.circle.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers of the circle screens.
 */
public class BitmapUtils {

    /**
     * A copy of the drawable's bitmap scaled to width x height pixels, e.g. a menu icon made from a
     * loaded avatar; the source drawable is left as it is.
     */
    public static Drawable scaleDrawable(BitmapDrawable drawable, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(drawable.getBitmap(), width, height, true);
        BitmapDrawable result = new BitmapDrawable(null, scaled);
        result.setBounds(0, 0, width, height);
        return result;
    }
}
