/*
 * Image view that scales its drawable to cover the whole view, centered horizontally and aligned
 * to the top. The matrix is rebuilt on each size change reported by setFrame and on each new
 * image, but only once the first such change has happened.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.oblefen.androidclient.view.BaseGifImageView;
import com.oblefen.androidclient.R;

public class CommonWHImageView extends BaseGifImageView {

    private boolean laidOut = false;
    private Matrix imageMatrix;

    public CommonWHImageView(Context context) {
        this(context, null);
    }

    public CommonWHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageMatrix = new Matrix();
        setDrawingCacheBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            laidOut = true;
            // The helper's parameters are named bottom and right but receive the height and width.
            updateImageMatrix(b - t, r - l);
        }
        return changed;
    }

    private void updateImageMatrix(int bottom, int right) {
        if (!laidOut) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix matrix = imageMatrix;

        int bWidth = right;
        int bHeight = bottom;

        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();


        float scale;
        float dy = 0;

        // The larger ratio wins so the image fills both sides; a 100x100 drawable in a 300x200
        // view gives ratios 2 and 3, so the scale is 3.
        if (bHeight / (float) dHeight < bWidth / (float) dWidth) {
            scale = bWidth / (float) dWidth;

        } else {
            scale = bHeight / (float) dHeight;

        }
        // In that example the drawable shifts left by 50 and scales to 300x300 with its left edge
        // at -150. It then moves right by 150, spanning 0 to 300, and its lower 100 pixels fall
        // below the view.
        matrix.setTranslate(-dWidth / 2f, -dy);
        matrix.postScale(scale, scale, 0, 0);
        matrix.postTranslate(bWidth / 2f, 0);

        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateImageMatrix(getHeight(), getWidth());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateImageMatrix(getHeight(), getWidth());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateImageMatrix(getHeight(), getWidth());
    }
}
