package com.main.partner.message.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds an image's corners by radius pixels, inset by margin pixels,
 * and can draw a border of the given colour and width along the rounded edge.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.main.partner.message.helper.RoundedCornersTransform";

    private final int radius;
    private final int margin;
    private final int borderColor;
    private final float borderWidth;

    public RoundedCornersTransform(Context context, int radius, int margin) {
        this(context, radius, margin, 0, 0f);
    }

    public RoundedCornersTransform(Context context, int radius, int margin, @ColorRes int borderColorRes, float borderWidth) {
        this.radius = radius;
        this.margin = margin;
        this.borderColor = borderColorRes != 0 ? ContextCompat.getColor(context, borderColorRes) : 0;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            float inset = borderWidth / 2;
            rect.inset(inset, inset);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        return other.radius == radius && other.margin == margin
                && other.borderColor == borderColor && other.borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + margin * 100 + borderColor * 10 + Float.floatToIntBits(borderWidth);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + borderColor + borderWidth).getBytes(Charset.forName("UTF-8")));
    }
}
