/*
 * A layout that hands a whole gesture to another component once a long press is seen. While
 * touchState is 0, touches feed a LongPressDetector that calls onLongPress on this layout, and
 * that sets the state to 100. From then on every event is sent to the deliver listener and
 * consumed here, and the state stays at 100 until setTouchState changes it. ACTION_DOWN always
 * goes to the listener first, so it knows where the gesture began.
 */
package com.melverel.shot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class InterceptLongClickRelativeLayout extends RelativeLayout implements LongClickListener {
    public static String TAG = "InterceptLongClick";

    // 100 after a long press: all further events go to the deliver listener
    private int touchState;
    private LongPressDetector longPressDetector;
    private TouchEventListener deliverTouchListener;

    public InterceptLongClickRelativeLayout(Context context) {

        super(context);
        init();
    }


    public InterceptLongClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (isInEditMode()) return;

        // This layout is passed to the detector as its long-click target, together with the
        // threshold value 500.
        longPressDetector = new LongPressDetector(this, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        Log.d(TAG, "1 dispatchTouchEvent--> action=" + event.getAction()+",mTouchState="+touchState);

        // Forwarded whatever the state, so the listener can record the start point before any long
        // press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(TAG + "down", "2 dispatchTouchEvent--> action=" + "ACTION_DOWN"+",mTouchState="+touchState+",x="+ event.getRawX()+",y="+event.getRawY());
            if (deliverTouchListener != null) {
                Log.d(TAG, "3 dispatchTouchEvent--> action=" + event.getAction()+" ,deliverTouchListener="+deliverTouchListener.getClass().getSimpleName());
                deliverTouchListener.passTouchEvent(event);
            }
        }

        // In state 100 the event never reaches super or the children; the listener gets it and the
        // layout reports it as consumed.
        if (touchState == 100 && deliverTouchListener != null) {
            Log.d(TAG, "4 dispatchTouchEvent--> action=" + event.getAction()+" ,deliverTouchListener="+deliverTouchListener.getClass().getSimpleName());
            deliverTouchListener.passTouchEvent(event);
            return true;
        }
        // Only state 0 feeds the detector. Any value other than 0 and 100 skips both the detector
        // and the forwarding.
        if (touchState == 0) {
            longPressDetector.handleTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.d(TAG, "5 onInterceptTouchEvent--> action=" + event.getAction()+ ",mTouchState="+touchState);
        if (touchState == 100) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "6 onTouchEvent--> action=" +event.getAction()+  ",mTouchState="+touchState);
        // Always consumes, so once a DOWN reaches here, the rest of the gesture keeps coming to
        // this layout even if no child handled it.
        return true;
    }

    public void setTouchState(int touchState) {
        this.touchState = touchState;
    }

    /**
     * The detector is created only outside edit mode, so this must not be called in the layout
     * editor.
     */
    public void setCustomerLongClickListener(LongPressDetector.LongPressListener longClickListener) {
        this.longPressDetector.setLongPressListener(longClickListener);
    }

    public void setDeliverTouchListener(TouchEventListener dragListener) {
        this.deliverTouchListener = dragListener;
    }


    @Override
    public void onLongPress(View v) {
        setTouchState(100);
    }
}
