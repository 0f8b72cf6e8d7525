/*
 * Text view that offers each touch event to a ReboundTouchHelper first, and whose
 * setOnClickListener stores a wrapper in that helper. Clicks therefore come from the helper rather
 * than from TextView.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ReboundableTextView extends TextView {

    private ReboundTouchHelper reboundHelper = new ReboundTouchHelper(this);

    public ReboundableTextView(Context context) {
        super(context);
    }

    public ReboundableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // TextView handles an event only when the helper returns false, so events the helper
        // consumes never reach TextView's own touch handling.
        return reboundHelper.handleTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * @see #setOnClickListener(View.OnClickListener) 
     * 调用点击事件
     */
    private void dispatchClick(View.OnClickListener clickListener, View v) {
        // Invokes the listener with this view and ignores the v passed in.
        clickListener.onClick(this);
    }

    /**
     * 使其内部的ReboundTouchHelper中含对rebound后可点击的监听器，然后调用手动的点击事件
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Null clears the helper's click listener; the platform listener is never
        // set.
        if (listener != null)
            reboundHelper.setClickListener(v -> dispatchClick(listener, v));
        else
            reboundHelper.setClickListener(null);
    }

}
