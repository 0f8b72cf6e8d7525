/*
 * Layout that watches for a long press and then hands the rest of the gesture to a
 * VoiceTouchListener, such as the recording overlay. While touchState is 0, events also go to a
 * LongPressHelper. onLongPressed sets touchState to 100. From then on dispatchTouchEvent forwards
 * every event to the listener with flag true and consumes it. Down events, and up events when
 * releaseUpEvent is set, are also forwarded with flag false. Only setTouchState and onLongPressed
 * change touchState, so it stays 100 until a caller resets it.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.log.Logger;
import com.melverel.audiolibrary.view.LongPressable;
import com.melverel.audiolibrary.view.LongPressHelper;
import com.melverel.audiolibrary.view.OnLongPressListener;
import com.melverel.audiolibrary.view.TouchDeliverListener;

public class InterceptLongClickRelativeLayout extends RelativeLayout implements LongPressable {

    private String tag = "InterceptLongClick";

    private int touchState;

    private boolean releaseUpEvent;

    private LongPressHelper longClickDetector;

    public InterceptLongClickRelativeLayout(Context context) {
        super(context);
        initHelper();
    }

    public InterceptLongClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    private void initHelper() {
        // In the layout preview no helper is created.
        if (isInEditMode()) {
            return;
        }
        this.longClickDetector = new LongPressHelper(this, 3000);
    }

    private VoiceTouchListener deliverListener; // receives the delivered touch events


    public void setReleaseUpEvent(boolean b) {
        this.releaseUpEvent = b;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.debug(tag, "1 dispatchTouchEvent--> action=" + ev.getAction() + ",mTouchState=" + this.touchState);
        // Down is forwarded with flag false so the listener can record the start point and take
        // its target lock without finishing anything.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.debug(tag + "down", "2 dispatchTouchEvent--> action=" + "ACTION_DOWN" + ",mTouchState=" + this.touchState + ",x=" + ev.getRawX() + ",y=" + ev.getRawY());
            if (deliverListener != null) {
                Logger.debug(tag, "3 dispatchTouchEvent--> action=" + ev.getAction() + " ,deliverTouchListener=" + deliverListener.getClass().getSimpleName());
                deliverListener.onTouchEvent2(ev, this, false);
            }
        }
        // On an up in forwarding mode, this flag-false call comes first and then the flag-true
        // call below. FullDragView releases its lock on the first call and finishes on the second.
        if (releaseUpEvent && ev.getAction() == MotionEvent.ACTION_UP) {
            Logger.debug(tag + "up", "7 dispatchTouchEvent--> action=" + "ACTION_UP" + ",mTouchState=" + this.touchState + ",x=" + ev.getRawX() + ",y=" + ev.getRawY());
            if (deliverListener != null) {
                Logger.debug(tag, "8 dispatchTouchEvent--> action=" + ev.getAction() + " ,deliverTouchListener=" + deliverListener.getClass().getSimpleName());
                deliverListener.onTouchEvent2(ev, this, false);
            }
        }
        // Returning here means neither the long-press helper nor the children see the event.
        if (this.touchState == 100 && deliverListener != null) {
            Logger.debug(tag, "4 dispatchTouchEvent--> action=" + ev.getAction() + " ,deliverTouchListener=" + deliverListener.getClass().getSimpleName());
            deliverListener.onTouchEvent2(ev, this, true);
            return true;
        }
        // The helper only watches gestures while nothing is being forwarded.
        if (touchState == 0) {
            longClickDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.debug(tag, "5 onInterceptTouchEvent--> action=" + ev.getAction() + ",mTouchState=" + this.touchState);
         // Returns true only when touchState is 100 and no listener is set, because otherwise
         // dispatchTouchEvent returns before calling super.
         return  this.touchState == 100;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug(tag, "6 onTouchEvent--> action=" +event.getAction()  + ",mTouchState=" + this.touchState);
        // Consumes the gesture when no child takes the down event, so later events keep arriving
        // here.
        return true;
    }

    public void setTouchState(int touchState) {
        this.touchState = touchState;
    }

    public void setCustomerLongClickListener(OnLongPressListener listener) {
        longClickDetector.setOnLongClickListener(listener);
    }

    public void setDeliverTouchListener(VoiceTouchListener listener) {
        this.deliverListener = listener;
    }

    @Override
    public void setLongClickListener(OnLongPressListener l) {
    }

    @Override
    public void setDeliverTouchListener(TouchDeliverListener deliverTouchListener) {

    }

    @Override
    public void onLongPressed(View v) {
        // Switches to forwarding mode. The next event dispatchTouchEvent receives goes to the
        // listener with flag true.
        setTouchState(100);
    }
}
