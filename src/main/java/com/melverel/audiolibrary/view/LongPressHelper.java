/*
 * Detects long presses for a view without consuming its touch events. Each down posts a delayed
 * check, and an up, a cancel or a move beyond a fixed slop voids the press. The check fires only
 * for the latest pending press, and then asks the listener whether it handled the press. If the
 * listener returns true, the device vibrates once and the view is notified when it implements
 * LongPressable.
 */
package com.melverel.audiolibrary.view;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class LongPressHelper {
    /**
     * Counts posted checks that have not yet run. After two quick taps the count is 2, so the
     * first check drops it to 1 and is skipped, and only the second check may fire.
     */
    int pressCount;
    MotionEvent lastEvent;
    boolean released;
    boolean moved;
    private View view;
    private int timeout = ViewConfiguration.getLongPressTimeout();
    private OnLongPressListener longClickListener;
    private float downX, downY;
    private Vibrator vibrator;
    private Context context;
    private Runnable longPressRunnable;

    public LongPressHelper(View view, int timeout) {
        this.context = view.getContext();
        this.view = view;
        // A timeout of zero or less keeps the system long-press timeout.
        if (timeout > 0) {
            this.timeout = timeout;
        }
        initHelper();
    }

    private void initHelper() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                pressCount--;
                if (pressCount <= 0 && !released && !moved) {
                    performLongClick(lastEvent);
                }
            }
        };

    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        lastEvent = event;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                pressCount++;
                released = false;
                moved = false;
                postDelayedLongPress(longPressRunnable, timeout);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                released = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    // The slop is in raw event pixels; for example, a move from x=100 to x=121
                    // exceeds it.
                    int touchSlop = 20;
                    if (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop) {
                        moved = true;
                    }
                }
                break;

        }
        // Returning false leaves the event for the caller to handle normally.
        return false;
    }

    private void postDelayedLongPress(Runnable runnable, int delayMillis) {
        if (view != null) {
            view.postDelayed(runnable, delayMillis);
        }
    }

    final void performLongClick(MotionEvent event) {
        if (longClickListener != null && longClickListener.onLongClick(view, event)) {
            long[] pattern = {0, 1, 20, 21};
            // A repeat index of -1 plays the pattern only once.
            vibrator.vibrate(pattern, -1);
            if (view instanceof LongPressable) {
                ((LongPressable) view).onLongPressed(view);
            }
        }
    }

    public void setOnLongClickListener(OnLongPressListener listener) {
        longClickListener = listener;
    }
}
