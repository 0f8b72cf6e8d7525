package com.main.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user close an activity by dragging its content from the screen edge. attachToActivity
 * moves the activity's content into this layout. Edge flags: 1 left, 2 right, 8 bottom
 * (setSwipeMode). Dragging past a third of the width finishes the activity, or runs the swipe
 * finish listener instead when one is set.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;

    private static final float SCROLL_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private final List<OnSwipeBackListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private int edgeFlags = EDGE_LEFT;
    private int trackingEdge;
    private float scrollPercent;
    private boolean overThreshold;
    private boolean swipeDone;
    private Runnable swipeFinishListener;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Puts the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        listeners.clear();
        addSwipeListener(listener);
    }

    public void addSwipeListener(OnSwipeBackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    /** Which edges start a swipe: 1 left, 2 right, 8 bottom, or'ed together. */
    public void setSwipeMode(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Run instead of finishing the activity when a swipe goes past the threshold. */
    public void setSwipeFinishListener(Runnable listener) {
        this.swipeFinishListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void onSwipeDone() {
        if (swipeFinishListener != null) {
            swipeFinishListener.run();
        } else if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            boolean edge = dragHelper.isEdgeTouched(edgeFlags, pointerId);
            if (edge) {
                if (dragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) {
                    trackingEdge = EDGE_LEFT;
                } else if (dragHelper.isEdgeTouched(EDGE_RIGHT, pointerId)) {
                    trackingEdge = EDGE_RIGHT;
                } else {
                    trackingEdge = EDGE_BOTTOM;
                }
                overThreshold = false;
                swipeDone = false;
                for (OnSwipeBackListener l : listeners) {
                    l.onSwipeEdgeSelected(trackingEdge);
                }
            }
            return child == contentView && edge;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return (edgeFlags & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? 1 : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return (edgeFlags & EDGE_BOTTOM) != 0 ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (trackingEdge == EDGE_LEFT) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if (trackingEdge == EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (trackingEdge == EDGE_BOTTOM) {
                return Math.min(0, Math.max(top, -child.getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (trackingEdge == EDGE_BOTTOM) {
                scrollPercent = Math.abs((float) top / contentView.getHeight());
            } else {
                scrollPercent = Math.abs((float) left / contentView.getWidth());
            }
            if (!overThreshold && scrollPercent >= SCROLL_THRESHOLD) {
                overThreshold = true;
                for (OnSwipeBackListener l : listeners) {
                    l.onSwipeThreshold();
                }
            }
            invalidate();
            if (scrollPercent >= 1f && !swipeDone) {
                swipeDone = true;
                onSwipeDone();
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int height = releasedChild.getHeight();
            int left = 0;
            int top = 0;
            if (scrollPercent > SCROLL_THRESHOLD) {
                if (trackingEdge == EDGE_LEFT) {
                    left = width;
                } else if (trackingEdge == EDGE_RIGHT) {
                    left = -width;
                } else {
                    top = -height;
                }
            }
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (OnSwipeBackListener l : listeners) {
                l.onSwipeStateChanged(state, scrollPercent);
            }
        }
    }
}
