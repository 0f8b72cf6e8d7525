/*
 * Root layout that can take touch events away from its children on demand. While touchState is
 * 100, onInterceptTouchEvent returns true, so the gesture goes to this layout's own onTouchEvent,
 * which consumes every event. Any other value lets children receive touches as usual. setIntercept
 * maps true and false to 100 and 0, and setTouchState sets the raw value.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.common.log.Logger;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

public class InterceptClickRelative extends KPSwitchRootRelativeLayout {

    private String tag = "InterceptClickRelative";

    private int touchState;


    public InterceptClickRelative(Context context) {
        super(context);
    }

    public InterceptClickRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.info(tag, "onSensorChanged, onInterceptTouchEvent--> action=" + ev.getAction() + ",Intercept=" + (touchState == 100));
        // Checked on every event. Switching to 100 in the middle of a gesture takes the rest of
        // the stream from the child, which then receives ACTION_CANCEL as Android defines for
        // interception.
        return this.touchState == 100;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps this layout as the receiver for the rest of the gesture.
        return true;
    }


    public int getTouchState() {
        return touchState;
    }

    public void setTouchState(int touchState) {
        this.touchState = touchState;
    }

    public void setIntercept(boolean isIntercept) {
        if (isIntercept) {
            this.touchState = 100;
        } else {
            this.touchState = 0;
        }
    }
}
