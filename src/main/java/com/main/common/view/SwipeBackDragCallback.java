/*
 * Lets the content of a SwipeBackLayout be dragged away from an enabled edge to finish its
 * activity. It captures only touches that start on an edge in edgeFlag, records that edge in
 * trackingEdge and clamps movement to that edge's axis. Each position becomes scrollPercent, and
 * on release the view settles fully off screen or back to zero. Listeners hear of the chosen edge,
 * the threshold crossing and drag state changes.
 */
package com.main.common.view;

import android.view.View;

class SwipeBackDragCallback extends DragCallback {
    private boolean swiping;
    final SwipeBackLayout swipeBackLayout;

    SwipeBackDragCallback(SwipeBackLayout swipeBackLayout) {
        this.swipeBackLayout = swipeBackLayout;
    }

    // edge flags: 1 = left, 2 = right, 8 = bottom
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // When several edges are touched at once, left wins over right and right over bottom.
        boolean ret = swipeBackLayout.dragHelper.isEdgeTouched(swipeBackLayout.edgeFlag, pointerId);
        if (ret) {
            if (swipeBackLayout.dragHelper.isEdgeTouched(1, pointerId)) {
                swipeBackLayout.trackingEdge = 1;
            } else if (swipeBackLayout.dragHelper.isEdgeTouched(2, pointerId)) {
                swipeBackLayout.trackingEdge = 2;
            } else if (swipeBackLayout.dragHelper.isEdgeTouched(8, pointerId)) {
                swipeBackLayout.trackingEdge = 8;
            }
            if ((swipeBackLayout.listeners != null && !swipeBackLayout.listeners.isEmpty())) {
                for (OnSwipeBackListener listener : swipeBackLayout.listeners) {
                    listener.onSwipeEdgeSelected(swipeBackLayout.trackingEdge);
                }
            }
            // Arms the one-shot onSwipeThreshold notification for this drag.
            swiping = true;
        }
        return ret;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // Non-zero only when the left or right flag is set: edgeFlag 9 gives 1, edgeFlag 8 gives
        // 0. The vertical range likewise keeps only the bottom flag.
        return swipeBackLayout.edgeFlag & 3;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return swipeBackLayout.edgeFlag & 8;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        if ((swipeBackLayout.trackingEdge & 1) != 0) {
            // The shadow width is added to the divisor: width 1000, shadow 20 and left 510 give
            // 0.5.
            swipeBackLayout.scrollPercent = Math.abs((float) left / (swipeBackLayout.contentView.getWidth()+swipeBackLayout.shadowLeft.getIntrinsicWidth()));
        } else if ((swipeBackLayout.trackingEdge & 2) != 0) {
            swipeBackLayout.scrollPercent = Math.abs((float) left / (swipeBackLayout.contentView.getWidth()+swipeBackLayout.shadowRight.getIntrinsicWidth()));
        } else if ((swipeBackLayout.trackingEdge & 8) != 0) {
            swipeBackLayout.scrollPercent = Math.abs((float) top / (swipeBackLayout.contentView.getHeight()+swipeBackLayout.shadowBottom.getIntrinsicHeight()));
        }
        swipeBackLayout.contentLeft = left;
        swipeBackLayout.contentTop = top;
        swipeBackLayout.invalidate();
        // Falling back below the threshold re-arms the notification, so each crossing while
        // dragging notifies listeners once.
        if (swipeBackLayout.scrollPercent < swipeBackLayout.scrollThreshold && !swiping) {
            swiping = true;
        }

        if (!(swipeBackLayout.listeners == null || swipeBackLayout.listeners.isEmpty())) {
            // drag state 1 = dragging
            if (swipeBackLayout.dragHelper.getViewDragState() == 1 && swipeBackLayout.scrollPercent >= swipeBackLayout.scrollThreshold && swiping) {
                swiping = false;
                for (OnSwipeBackListener listener : swipeBackLayout.listeners) {
                    listener.onSwipeThreshold();
                }
            }
        }

        // Reaching 1 needs the offset to cover the content plus the shadow, and the release target
        // lies beyond that point. isFinishing keeps later position updates from finishing again,
        // and a listener returning true prevents finish() here.
        if (swipeBackLayout.scrollPercent >= 1 && !swipeBackLayout.activity.isFinishing()) {
            if (swipeBackLayout.swipeFinishListener != null && swipeBackLayout.swipeFinishListener.onSwipeBackAndFinishActivity()) return;
            swipeBackLayout.activity.finish();
        }
    }

    @Override
    public void onViewReleased(View releasedView, float xvel, float yvel) {
        int distanceX = 0;
        int distanceY = 0;
        int childWidth = releasedView.getWidth();
        int childHeight = releasedView.getHeight();
        if ((swipeBackLayout.trackingEdge & 1) != 0) {
            // && binds before ||. A fling away from the edge always completes, a release with no
            // velocity completes only past the threshold, and anything else settles back to 0. The
            // extra 10 px moves content and shadow fully out.
            distanceX = xvel > 0 || xvel == 0 && swipeBackLayout.scrollPercent > swipeBackLayout.scrollThreshold ? childWidth+swipeBackLayout.shadowLeft.getIntrinsicWidth()+10 : 0;
        } else if ((swipeBackLayout.trackingEdge & 2) != 0) {
            distanceX = xvel < 0 || xvel == 0 && swipeBackLayout.scrollPercent > swipeBackLayout.scrollThreshold ? -(childWidth + swipeBackLayout.shadowLeft.getIntrinsicWidth() + 10) : 0;
        } else if ((swipeBackLayout.trackingEdge & 8) != 0) {
            distanceY = yvel < 0 || yvel == 0 && swipeBackLayout.scrollPercent > swipeBackLayout.scrollThreshold ? -(childHeight + swipeBackLayout.shadowBottom.getIntrinsicHeight() + 10) : 0;
        }
        swipeBackLayout.dragHelper.settleCapturedViewAt(distanceX, distanceY);
        swipeBackLayout.invalidate();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        int ret = 0;
        if ((swipeBackLayout.trackingEdge & 1) != 0) {
            ret = Math.min(child.getWidth(), Math.max(left, 0));
        } else if ((swipeBackLayout.trackingEdge & 2) != 0) {
            // Right-edge drags stay between -width and 0, left-edge drags between 0 and width.
            // With no horizontal edge the view cannot move sideways.
            ret = Math.min(0, Math.max(left, -child.getWidth()));
        }
        return ret;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        int ret = 0;
        if ((swipeBackLayout.trackingEdge & 8) != 0) {
            ret = Math.min(0, Math.max(top, -child.getHeight()));
        }
        return ret;
    }

    @Override
    public void onDragStateChanged(int state) {
        super.onDragStateChanged(state);
        if (swipeBackLayout.listeners != null && !swipeBackLayout.listeners.isEmpty()) {
            for (OnSwipeBackListener listener : swipeBackLayout.listeners) {
                listener.onSwipeStateChanged(state, swipeBackLayout.scrollPercent);
            }
        }
    }
}
