/*
 * Turns touches on the layout into drag steps for a DragListener: a tap report on press, then
 * per-move offsets in screen pixels.
 */
package com.main.disk.video.smallwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 视频小窗口拖拽的拖拽布局
 */
public class VideoSwDragLayout extends FrameLayout {

    private float lastRawX;
    private float lastRawY;
    private DragListener callback;

    public VideoSwDragLayout(Context context) {
        this(context, null);
    }

    public VideoSwDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DragListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so they stay valid while the
                // callback moves this view.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (callback != null) {
                    callback.onDragTap(this, event);
                }
                // Returning true claims the gesture, so the later MOVE and UP events reach this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Offsets are measured from the previous event, not from the press: moving x from
                // 100 to 112 reports 12, and a next move to 115 reports 3.
                float diffX = rawX - lastRawX;
                float diffY = rawY - lastRawY;
                lastRawX = rawX;
                lastRawY = rawY;
                if (callback != null) {
                    callback.onDragMove(this, diffX, diffY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastRawX = 0;
                lastRawY = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

}
