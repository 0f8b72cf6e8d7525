/*
 * Relative layout that sends touches first to a ReboundTouchHelper and registers click listeners
 * with that helper instead of the platform, so clicks are raised only through the helper.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class ReboundableRelativeLayout extends RelativeLayout {

    private ReboundTouchHelper reboundHelper = new ReboundTouchHelper(this);

    public ReboundableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // RelativeLayout's own touch handling runs only for events the helper declines.
        return reboundHelper.handleTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * @see #setOnClickListener(View.OnClickListener) 
     * 调用点击事件
     */
    private void dispatchClick(View.OnClickListener clickListener, View v) {
        if (clickListener != null) {
            // Passes this layout to the listener, not the v the helper gives.
            clickListener.onClick(this);
        }
    }

    /**
     * 使其内部的ReboundTouchHelper中含对rebound后可点击的监听器，然后调用手动的点击事件
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // A null listener is still wrapped, and the wrapper then does nothing when the helper calls it.
        reboundHelper.setClickListener(v -> dispatchClick(listener, v));
    }

}
