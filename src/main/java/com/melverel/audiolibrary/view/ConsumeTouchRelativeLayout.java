package com.melverel.audiolibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A cover layout that takes every touch, so nothing below it gets one while it is shown.
 */
public class ConsumeTouchRelativeLayout extends RelativeLayout {

    public ConsumeTouchRelativeLayout(Context context) {
        super(context);
    }

    public ConsumeTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumeTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
