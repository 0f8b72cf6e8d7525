/*
 * Reports finger drags to a callback as per-event movement in raw screen coordinates, leaving any
 * actual moving of the window to the callback. Each move delta is measured from the previous
 * event's position, and the stored position resets when the gesture ends.
 */
package com.oblefen.androidclient.mediaplayer.smallwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class VideoSwDragLayout extends FrameLayout {

    private DragCallback callback;
    /**
     * Raw screen coordinates keep deltas unaffected by the view's own position while the callback
     * moves it.
     */
    private float lastX, lastY;

    public VideoSwDragLayout(Context context) {
        this(context, null);
    }

    public VideoSwDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DragCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (callback != null) {
                    callback.onDragStart(this, event);
                }
                // Returning true on down is what makes the later move and up events reach this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                // For example, moving from x 100 to x 112 gives difx 12, and the next delta starts
                // from 112.
                float difx = currentX - lastX;
                float dify = currentY - lastY;
                lastX = currentX;
                lastY = currentY;
                if (callback != null) {
                    callback.onDragged(this, difx, dify);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = 0;
                lastY = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);

    }

    public interface DragCallback {

        void onDragged(VideoSwDragLayout controller, float difx, float dify);

        void onDragStart(VideoSwDragLayout controller, MotionEvent event);

    }

}
