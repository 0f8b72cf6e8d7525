/*
 * Crops images to circles: a whole source bitmap is scaled into a new width by height bitmap
 * through a circular clip, and the Drawable variant unwraps a BitmapDrawable, crops it the same
 * way and wraps the result again.
 */
package com.main.world.circle.format;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class CircleBitmapUtils {
    /**
     * 将正方形的图片切为圆形
     */
    public static Bitmap cropCircle(Bitmap bitmap, int width, int height) {

        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(target);
        Path path = new Path();
        // The circle is centred on the target's middle pixel with a radius of half the shorter
        // side, so 100 by 80 gives centre (49.5, 39.5) and radius 40.
        path.addCircle((width - 1) / 2F, (height - 1) / 2F, Math.min(width, height) / 2F, Path.Direction.CCW);

        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height),
                null);
        return target;
    }

    public static Drawable cropCircleDrawable(Drawable drawable, int width, int height) {
        // Any Drawable that is not a BitmapDrawable throws ClassCastException here.
        Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
        Bitmap circle = CircleBitmapUtils.cropCircle(bm, width, height);
        return new BitmapDrawable(circle);
    }
}
