/*
 * Keeps the image scaled to cover both the view's width and height, centered horizontally and
 * aligned to the top edge. It does this by rebuilding one reused Matrix whenever the frame changes
 * or a new image is set. Nothing is applied before the first frame change, because hasFrame is
 * false until then.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.oblefen.androidclient.R;

public class CommonWHImageView extends BaseGifImageView {
    private boolean hasFrame = false;
    private Matrix imageMatrix;

    public CommonWHImageView(Context context) {
        this(context, null);
    }

    public CommonWHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheBackgroundColor(getResources().getColor(R.color.transparent));
        imageMatrix = new Matrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Only a real frame change triggers a rebuild; r - l and b - t are the new width and
        // height.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            hasFrame = true;
            updateMatrix(r - l, b - t);
        }

        return changed;
    }

    private void updateMatrix(int width, int height) {
        if (!hasFrame) {
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable != null) {
            Matrix matrix = imageMatrix;
            final int dWidth = drawable.getIntrinsicWidth();
            final int dHeight = drawable.getIntrinsicHeight();

            final float scaleX = (float) width / dWidth;
            final float scaleY = (float) height / dHeight;

            // The larger factor makes the image cover both dimensions and crop the other. Example:
            // a 200×100 view and a 100×100 drawable give scaleX 2, scaleY 1, scale 2.
            final float scale = Math.max(scaleY, scaleX);
            // Moves the image's horizontal center to x 0, scales about the origin, then moves it
            // to the view's horizontal center, while y stays 0 so the top is kept. In the example,
            // x spans -50..50, then -100..100, then 0..200, and the 200-pixel height runs past the
            // bottom.
            matrix.setTranslate(-dWidth / 2.0f, 0);
            matrix.postScale(scale, scale, 0, 0);
            matrix.postTranslate(width / 2.0f, 0);
            setImageMatrix(matrix);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before the first layout the size is still 0, but hasFrame is false then, so nothing is
        // computed.
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateMatrix(getWidth(), getHeight());
    }

}
