/*
 * Layout that feeds touches to a LongPressDetector created with 500. Once the detector calls
 * onLongPressed, the layout switches to state 100 and sends every further event to a
 * TouchDeliverListener instead of its children. Each ACTION_DOWN also goes to that listener in any
 * state, so the receiver can record where the gesture started. Nothing here resets the state to 0;
 * only an outside call to setTouchState does.
 */
package com.main.common.component.shot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class InterceptLongClickRelativeLayout extends RelativeLayout implements LongPressCallback
{

    private LongPressDetector longPressDetector;
    public static String logTag = "InterceptLongClick";

    // 0: default, 100: long press detected
    private int touchState;

    private TouchDeliverListener deliverTouchListener;

    public InterceptLongClickRelativeLayout(Context context)
    {
        super(context);
        initDetector();
    }

    public InterceptLongClickRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDetector();
    }


    private void initDetector()
    {
        if (isInEditMode()) return;
        // Skipped in the layout editor, so the detector is null there.
        longPressDetector = new LongPressDetector(this, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        com.common.log.Logger.b(logTag, "1 dispatchTouchEvent--> action=" + ev.getAction() + ",mTouchState=" + touchState);

        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            com.common.log.Logger.b(logTag + "down", "2 dispatchTouchEvent--> action=ACTION_DOWN" + ",mTouchState=" + touchState
                    + ",x=" + ev.getRawX() + ",y=" + ev.getRawY());
            //down  to  FullDragView for viewstart position
            if (deliverTouchListener != null)
            {
                com.common.log.Logger.b(logTag, "3 dispatchTouchEvent--> action=" + ev.getAction() + " ," +
                        "deliverTouchListener=" + deliverTouchListener.getClass().getSimpleName());
                // The down event reaches the listener here in every state, before the long-press
                // check below.
                deliverTouchListener.passTouchEvent(ev);
            }


        }


        //交给dragView处理
        if (touchState == 100 && deliverTouchListener != null)
        {
            com.common.log.Logger.b(logTag, "4 dispatchTouchEvent--> action=" + ev.getAction() + " ," +
                    "deliverTouchListener=" + deliverTouchListener.getClass().getSimpleName());
            deliverTouchListener.passTouchEvent(ev);
            // Returning true consumes the event, so neither children nor the default dispatch see
            // it.
            return true;
        } else if (touchState == 0)
        {
            // The detector is fed only in state 0. A state that is neither 0 nor 100 feeds neither
            // path.
            longPressDetector.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        com.common.log.Logger.b(logTag, "5 onInterceptTouchEvent--> action=" + ev.getAction() + ",mTouchState=" + touchState);
        // This is reached in state 100 only when no listener is set, since dispatchTouchEvent
        // returns early otherwise. Intercepting sends ACTION_CANCEL to the child that held the
        // gesture.
        if (touchState == 100)
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        com.common.log.Logger.b(logTag, "6 onTouchEvent--> action=" + event.getAction() + ",mTouchState=" + touchState);
        // Claims every event that reaches it, so when no child takes the down event, the rest of
        // the gesture still comes to this layout.
        return true;
    }

    public void setTouchState(int mTouchState)
    {
        this.touchState = mTouchState;
    }


    public void setCustomerLongClickListener(CustomLongClickListener longClickListener)
    {
        longPressDetector.setLongClickCallback(longClickListener);
    }


    public void setDeliverTouchListener(TouchDeliverListener deliverTouchListener)
    {
        this.deliverTouchListener = deliverTouchListener;
    }

    @Override
    public void onLongPressed(View v)
    {
        // From the next event on, dispatchTouchEvent forwards everything to the deliver listener.
        setTouchState(100);
    }
}
