/*
 * Layout around a press target that, after a long press, sends the rest of the gesture to a
 * DeliverTouchListener instead of its children. In state 0 each event also goes to a
 * LongClickDetector bound to this view, and its onLongPress callback sets the state to 100. From
 * then on every event goes to the listener with actionCancel true and children no longer see it.
 * DOWN is always passed on first with actionCancel false, and UP too when releaseUpEvent is set.
 */
package com.melverel.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melverel.audiolibrary.view.LongClickDetector;
import com.melverel.audiolibrary.view.LongClickView;
import com.melverel.audiolibrary.view.TouchDeliveryListener;

public class InterceptLongClickRelativeLayout extends RelativeLayout implements LongClickView {

    private LongClickDetector longClickDetector;
    private int touchState;
    private String logTag = "InterceptLongClick";
    private DeliverTouchListener deliverTouchListener;
    /**
     * When true, UP events are also passed to the listener with actionCancel false before normal
     * handling.
     */
    private boolean releaseUpEvent;

    public InterceptLongClickRelativeLayout(Context context) {
        super(context);
        initDetector();
    }

    public InterceptLongClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetector();

    }

    /**
     * Left empty: the long-click listener goes through setCustomerLongClickListener and touch
     * delivery through the DeliverTouchListener setter.
     */
    @Override
    public void setLongClickListener(LongClickDetector.LongClickListener longClickListener) {
    }

    @Override
    public void setDeliverTouchListener(TouchDeliveryListener listener){
    }

    private void initDetector() {
        if (!isInEditMode()) {
           // This view is passed in as the LongClickView, so the detector's long press comes back
           // to onLongPress below.
           longClickDetector=new LongClickDetector(this,3000);
        }
    }

    public void setReleaseUpEvent(boolean releaseUpEvent) {
        this.releaseUpEvent = releaseUpEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchToChildren=true;
        Log.d(logTag,"1 dispatchTouchEvent--> action="+ev.getAction()+",mTouchState="+touchState );
        if(ev.getAction()==ev.ACTION_DOWN){
            Log.d(logTag+"down","2 dispatchTouchEvent--> action=ACTION_DOWN,mTouchState="+touchState+",x="+ev.getRawX()+",y="+ev.getRawY());
            if(deliverTouchListener!=null){
                Log.d(logTag,"3 dispatchTouchEvent--> action="+ev.getAction()+" ,deliverTouchListener="+deliverTouchListener.getClass().getSimpleName());
                // Passed on with actionCancel false so the listener latches onto this view and
                // records the start point without ending anything.
                deliverTouchListener.onDeliverTouch(ev, this,false);
            }
        }
        if(releaseUpEvent && ev.getAction()==ev.ACTION_UP){
            Log.d(logTag+"up","7 dispatchTouchEvent--> action=ACTION_UP,mTouchState="+touchState+",x="+ev.getRawX()+",y="+ev.getRawY());
            if(deliverTouchListener!=null){
                Log.d(logTag,"8 dispatchTouchEvent--> action="+ev.getAction()+" ,deliverTouchListener="+deliverTouchListener.getClass().getSimpleName());
                deliverTouchListener.onDeliverTouch(ev, this,false);
            }
        }

        // After a long press, events skip children entirely; with actionCancel true, the listener
        // ends the drag on UP or CANCEL. The method then returns true.
        if (touchState==100 && deliverTouchListener!=null) {
            Log.d(logTag,"4 dispatchTouchEvent--> action="+ev.getAction()+" ,deliverTouchListener="+deliverTouchListener.getClass().getSimpleName());
            deliverTouchListener.onDeliverTouch(ev, this,true);
        } else {
            // The detector gets events only in state 0, so it stops once the long press has fired.
            if(touchState==0 ){
                longClickDetector.handleTouchEvent(ev);
            }

            dispatchToChildren = super.dispatchTouchEvent(ev);
        }
        return dispatchToChildren;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(logTag,"5 onInterceptTouchEvent--> action="+ev.getAction()+",mTouchState="+touchState );
        return touchState==100;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(logTag,"6 onTouchEvent--> action="+event.getAction()+",mTouchState="+touchState );
        return true;
    }

    public void setTouchState(int touchState) {
        this.touchState = touchState;
    }

    public void setCustomerLongClickListener(LongClickDetector.LongClickListener longClickListener) {
        longClickDetector.setLongClickListener(longClickListener);
    }

    public void setDeliverTouchListener(DeliverTouchListener deliverTouchListener) {
        this.deliverTouchListener = deliverTouchListener;
    }

    @Override
    public void onLongPress(View view) {
        // The state stays 100 until setTouchState is called again; nothing here resets it on UP.
        setTouchState(100);
    }
}
