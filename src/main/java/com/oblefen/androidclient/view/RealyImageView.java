/*
 * Sizes an image view from its bitmap and clamps the height to a configured limit. onMeasure lets
 * the parent class measure first and then overrides the result. When the bitmap field is set, it
 * uses realWidth and realHeight, which add a floor of dp2px(80). Otherwise, for a BitmapDrawable
 * that holds a bitmap, it keeps the bitmap width and caps only the height, and for any other
 * drawable the parent's measurement stands.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.oblefen.androidclient.AppResources;

public class RealyImageView extends BaseGifImageView {

    /**
     * Height cap passed to dp2px, read from styleable index 0 with -1 when unset; setRealHeight
     * only stores it, so a new value applies at the next measure pass.
     */
    private int realHeight = -1;
    private int minHeight = -1;
    private int defaultWidth = 100;
    private int defaultHeight = 200;

    private Bitmap bitmap;

    public RealyImageView(Context context) {
        this(context, null);
    }

    public RealyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.RealyHeightImageView);
        realHeight = typeArray.getInt(0, -1);
        minHeight = typeArray.getInt(1, -1);
        typeArray.recycle();
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The bitmap field takes priority over whatever drawable is set on the view.
        if (bitmap != null) {
            setMeasuredDimension(
                    realWidth(),
                    realHeight());
        } else if (getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) getDrawable()).getBitmap();
            if (bm != null) {
                setMeasuredDimension(bm.getWidth(), realHeight(bm.getHeight()));
            }
        }
    }

    private int realWidth() {
        int width;
        if (bitmap.getWidth() < com.oblefen.androidclient.utils.NetworkUtils3.dp2px(getContext(), 80.0F)) {
            width = com.oblefen.androidclient.utils.NetworkUtils3.dp2px(getContext(), 80.0F);
        } else {
            width = bitmap.getWidth();
        }
        return width;
    }

    private int realHeight() {
        int height;
        // The cap is checked before the floor, so when dp2px(realHeight) is below dp2px(80) a tall
        // bitmap gets the cap while a shorter one gets the larger floor.
        if (bitmap.getHeight() > com.oblefen.androidclient.utils.NetworkUtils3.dp2px(getContext(), (float) realHeight)) {
            height = com.oblefen.androidclient.utils.NetworkUtils3.dp2px(getContext(), (float) realHeight);
        } else if (bitmap.getHeight() < com.oblefen.androidclient.utils.NetworkUtils3.dp2px(getContext(), 80.0F)) {
            height = com.oblefen.androidclient.utils.NetworkUtils3.dp2px(getContext(), 80.0F);
        } else {
            height = bitmap.getHeight();
        }
        return height;
    }

    /**
     * Drawable path: the height is only capped at realHeight dp (no cap while it is -1) and gets
     * no 80dp floor.
     */
    private int realHeight(int bmHeight) {
        int height;
        if (realHeight >= 0 && bmHeight > com.oblefen.androidclient.utils.NetworkUtils3.dp2px(getContext(), (float) realHeight)) {
            height = com.oblefen.androidclient.utils.NetworkUtils3.dp2px(getContext(), (float) realHeight);
        } else {
            height = bmHeight;
        }
        return height;
    }
}
