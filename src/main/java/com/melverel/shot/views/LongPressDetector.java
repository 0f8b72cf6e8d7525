package com.melverel.shot.views;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 长按手势探测器: a press held for the timeout without moving more than 60 px fires the
 * listener; when it takes the press, the device vibrates and a view that is a LongClickListener
 * is told.
 */
public class LongPressDetector {

    public interface LongPressListener {
        /**
         * @return true if the long press was taken
         */
        boolean onLongClick(View v);
    }

    private final View view;
    private final Vibrator vibrator;
    private final Runnable longPressRunnable;
    private LongPressListener longPressListener;
    private int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private float initialMotionX, initialMotionY;
    private int pressCount;
    private boolean released;
    private boolean moved;

    /**
     * A timeout of 0 or less keeps the system long-press timeout.
     */
    public LongPressDetector(View view, int longPressTimeout) {
        this.view = view;
        if (longPressTimeout > 0) {
            this.longPressTimeout = longPressTimeout;
        }
        vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // Only the runnable of the latest DOWN brings the count to 0.
                pressCount--;
                Log.d(InterceptLongClickRelativeLayout.TAG, "long press count=" + pressCount + " ,release=" + released + " ,move=" + moved);
                if (pressCount <= 0 && !released && !moved) {
                    fireLongClick();
                }
            }
        };
    }

    public boolean handleTouchEvent(MotionEvent event) {
        float motionX = event.getX();
        float motionY = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = motionX;
                initialMotionY = motionY;
                pressCount++;
                released = false;
                moved = false;
                view.postDelayed(longPressRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                released = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(initialMotionX - motionX) > 60.0F || Math.abs(initialMotionY - motionY) > 60.0F)) {
                    moved = true;
                }
                break;
        }
        return false;
    }

    private void fireLongClick() {
        if (longPressListener != null && longPressListener.onLongClick(view)) {
            long[] pattern = {0, 1, 20, 21};
            if (vibrator != null) {
                vibrator.vibrate(pattern, -1);
            }
            if (view instanceof LongClickListener) {
                ((LongClickListener) view).onLongPress(view);
            }
        }
    }

    public void setLongPressListener(LongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }
}
