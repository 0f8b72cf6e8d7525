/*
 * Detects a long press on one view by posting a delayed runnable on each touch-down and checking
 * at run time whether that press is still a valid hold. pressCount, released and moved are shared
 * between onTouchEvent and the runnable: a down sets the flags and posts, up or cancel marks a
 * release, and a move of more than 60 px in either axis marks movement. Only the runnable for the
 * latest down can fire, and only while the finger is still down and unmoved. A firing asks the
 * CustomLongClickListener first; only if it returns true does the detector vibrate and notify the
 * view through LongPressCallback.
 */
package com.main.common.component.shot.views;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.log.Logger;

/**
 * 长按手势探测器
 */
public class LongPressDetector {
    private View view;
    private Context context;
    private Vibrator vibrator;
    private Runnable longPressRunnable;
    private CustomLongClickListener longClickCallback;

    /**
     * 长按触发时间阈值, ms
     */
    private int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private float initialMotionX, initialMotionY;
    /**
     * Counts runnables posted but not yet run: each down adds one and each run subtracts one, so
     * only the last pending run reaches 0. Example: down, up, down within the timeout gives 2; the
     * first run drops it to 1 and is skipped, and the second drops it to 0 and may fire.
     */
    int pressCount;
    boolean released;
    boolean moved;

    /**
     * A timeout of zero or less keeps the system long-press timeout. The view must be non-null,
     * since its context is read at once.
     */
    public LongPressDetector(View view, int longPressTimeout) {
        this.context = view.getContext();
        this.view = view;
        if (longPressTimeout > 0) {
            this.longPressTimeout = longPressTimeout;
        }
        init();
    }

    private void init() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        longPressRunnable = new Runnable() {

            @Override
            public void run() {
                pressCount--;
                Logger.log(InterceptLongClickRelativeLayout.logTag, "CustomerLongClickListenerWrap count=" + pressCount  + " ,release=" + released + " ," +
                        "move=" + moved);
                if (pressCount <= 0 && !released && !moved) {
                    fireLongClick();
                }
            }
        };
    }

    /**
     * 手机触摸的行为回调
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float motionX, motionY;
        motionX = event.getX();
        motionY = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = motionX;
                initialMotionY = motionY;
                pressCount++;
                released = false;
                moved = false;
                // Runnables are never removed on up or move; the flags checked when the runnable
                // runs decide whether it fires.
                postLongPress(longPressRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_UP:
                released = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, moved stays true until the next down, so later moves cannot clear it.
                if (moved) {
                    break;
                }
                Logger.log("bin", "mInitialMotionX =" + initialMotionX + " x=" + motionX + " mInitialMotionY=" + initialMotionY + " y=" + motionY);
                // 任一方向移动超过 60 像素即视为移动, 不再触发长按
                if (Math.abs(initialMotionX - motionX) > 60.0F || Math.abs(initialMotionY - motionY) > 60.0F) {
                    moved = true;
                }
                Logger.log("bin", "mInitialMotionX =" + initialMotionX + " x=" + motionX + " mInitialMotionY=" + initialMotionY + " y=" + motionY + " " +
                        "move=" + moved);
                break;
            // Cancel is treated like lifting the finger, so a pending runnable will not fire.
            case MotionEvent.ACTION_CANCEL:
                released = true;
                break;
        }
        // Always returns false, so the detector only observes touches and never consumes them.
        return false;
    }

    private void postLongPress(Runnable runnable, int timeout) {
        if (view != null)
            view.postDelayed(runnable, timeout);
    }

    /**
     * 处理长按手势事件
     */
    final void fireLongClick() {
        // The listener's return value gates everything: false means no vibration and no
        // LongPressCallback.
        if (longClickCallback != null && longClickCallback.onLongClick(view)) {
            // Vibrator patterns alternate off and on durations in ms: wait 0, buzz 1, pause 20,
            // buzz 21.
            long[] pattern = {0, 1, 20, 21};
            vibrator.vibrate(pattern, -1); // 重复执行:-1为只执行一次,0为循环执行
            if (view instanceof LongPressCallback) {
                ((LongPressCallback) view).onLongPressed(view);
            }
        }
    }

    /**
     * 添加长按手势的回调事件
     */
    public void setLongClickCallback(CustomLongClickListener longClickCallback) {
        this.longClickCallback = longClickCallback;
    }
}
