/*
 * A Gallery whose fling gesture is turned off; the three constructors only pass their arguments
 * through to Gallery.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PictureBrowserGallery extends Gallery {
    public PictureBrowserGallery(Context context) {
        super(context);
    }

    public PictureBrowserGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureBrowserGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false without calling super skips Gallery's fling scroll, so a fast swipe carries
     * no momentum.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 屏蔽Gallery的惯性滑动
        return false;
    }
}
