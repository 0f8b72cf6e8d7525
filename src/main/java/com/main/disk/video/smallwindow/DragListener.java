/*
 * Callbacks from the drag layout: a tap with its touch event, or a move by offsets dx and dy.
 */
package com.main.disk.video.smallwindow;

import android.view.MotionEvent;

public interface DragListener {
    void onDragTap(VideoSwDragLayout dragLayout, MotionEvent event);

    void onDragMove(VideoSwDragLayout dragLayout, float dx, float dy);
}
