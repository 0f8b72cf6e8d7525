/*
 * Image view that, when showing a BitmapDrawable, measures itself to the bitmap's pixel size with
 * the height capped at realHeight. realHeight comes from a layout attribute or setRealHeight, and
 * a negative value means no cap.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.view.BaseGifImageView;
import com.oblefen.androidclient.AppStyleables;

public class RealyImageView extends BaseGifImageView {

    private Bitmap cachedBitmap;
    private int minSize = 100;
    private int defaultSize = 200;
    /** 高度上限（dp） */
    private int realHeight = -1;
    private int maxHeight = -1;

    public RealyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleables.RealyHeightImageView);
        // Index 0 of the styleable; -1 when absent, which leaves the height uncapped.
        realHeight = a.getInt(0, -1);
        maxHeight = a.getInt(1, -1);
        a.recycle();
    }

    public RealyImageView(Context context) {
        this(context, null);
    }

    public void setRealHeight(int height) {
        // Takes effect on the next measure pass.
        realHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass result stands whenever no bitmap is found, for example with a non-bitmap
        // drawable.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (null != cachedBitmap) {
            int width = cachedBitmap.getWidth() < CommonUtils.dpToPx(getContext(), 80) ? CommonUtils.dpToPx(getContext(), 80)
                    : cachedBitmap.getWidth();
            int height = cachedBitmap.getHeight() > CommonUtils.dpToPx(getContext(), realHeight) ? CommonUtils.dpToPx(getContext(), realHeight)
                    : cachedBitmap.getHeight() < CommonUtils.dpToPx(getContext(), 80) ? CommonUtils.dpToPx(getContext(), 80) : cachedBitmap
                    .getHeight();
            setMeasuredDimension(width, height);
        } else if (null != getDrawable() && getDrawable() instanceof BitmapDrawable) {

            Bitmap b = ((BitmapDrawable) getDrawable()).getBitmap();
            if (null != b) {
                // Example: if CommonUtils.dpToPx gives 300 for realHeight, a 400x600 bitmap
                // measures 400x300 and a 400x200 one keeps 400x200.
                int height = realHeight >= 0 && b.getHeight() > CommonUtils.dpToPx(getContext(), realHeight) ? CommonUtils.dpToPx(getContext(), realHeight) : b
                        .getHeight();
                // The width is the bitmap's own: it is not scaled to match a capped height or
                // bounded by the measure spec.
                setMeasuredDimension(b.getWidth(), height);
            }
        }
    }
}
