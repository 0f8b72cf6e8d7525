/*
 * Declares the hooks of a drag gesture: subclasses must implement tryCaptureView, and every other
 * method does nothing or returns a default that keeps the view still.
 */
package com.main.common.view;

import android.view.View;

abstract public class DragCallback
{

    abstract public boolean tryCaptureView(View child, int pointerId);

    public void onViewCaptured(View capturedChild, int activePointerId)
    {
    }

    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
    {
    }

    public void onViewReleased(View releasedChild, float xvel, float yvel)
    {
    }

    public int clampViewPositionHorizontal(View child, int left, int dx)
    {
        // Returning 0 pins the child's left at 0 regardless of the requested position.
        return 0;
    }

    public int clampViewPositionVertical(View child, int top, int dy)
    {
        return 0;
    }

    public int getViewHorizontalDragRange(View child)
    {
        // A range of 0 reports no horizontal drag distance unless a subclass overrides it.
        return 0;
    }

    public int getViewVerticalDragRange(View child)
    {
        return 0;
    }

    public int getOrderedChildIndex(int index)
    {
        // Identity mapping, so children are searched in their normal order.
        return index;
    }

    public void onEdgeDragStarted(int edgeFlags, int pointerId)
    {
    }

    public boolean canEdgeDrag(int pointerId)
    {
        // Edge drags are refused unless overridden.
        return false;
    }

    public void onEdgeTouched(int edgeFlags, int pointerId)
    {
    }

    public void onDragStateChanged(int state)
    {
    }
}
