/*
 * Root layout that can be switched to take all touches away from its children. When the touch
 * state is 100, which setIntercept(true) sets, onInterceptTouchEvent claims the gesture. Any other
 * state lets events reach children normally.
 */
package com.melverel.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.common.log.Logger;

public class InterceptClickRelative extends KPSwitchRootRelativeLayout  {

    private String logTag = "InterceptClickRelative";
    private int touchState ;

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
        Logger.debug(logTag,"onSensorChanged, onInterceptTouchEvent--> action="+ev.getAction()+",Intercept="+(touchState==100?true:false) );
        return touchState==100;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event that reaches this layout itself, so the gesture stays here and is
        // not passed back to parents.
        return true;
    }

    public int getTouchState() {
        return touchState;
    }

    public void setTouchState(int touchState) {
        this.touchState = touchState;
    }

    public void setIntercept(boolean intercept) {
        if(intercept){
            // 100 is the only value that intercepts; setTouchState can set any other value, and
            // all of them behave like 0.
            touchState=100;
        }else {
            touchState=0;
        }
    }
}
