/*
 * Image view whose touch events go first to a ReboundTouchHelper and whose click listener is
 * handed to that helper. The helper, not View's own click handling, therefore decides when a click
 * fires.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ReboundableImageView extends ImageView {

    private ReboundTouchHelper reboundHelper = new ReboundTouchHelper(this);

    public ReboundableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundableImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base ImageView sees an event only when the helper returns false for it.
        return reboundHelper.handleTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * @see #setOnClickListener(View.OnClickListener) 
     * 调用点击事件
     */
    private void dispatchClick(View.OnClickListener clickListener, View v) {
        // The view itself is passed to the listener, not the v the helper supplied.
        clickListener.onClick(this);
    }

    /**
     * 使其内部的ReboundTouchHelper中含对rebound后可点击的监听器，然后调用手动的点击事件
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Null clears the helper's click listener; the platform listener is never set.
        if (listener != null)
            reboundHelper.setClickListener(v -> dispatchClick(listener, v));
        else
            reboundHelper.setClickListener(null);
    }

}
