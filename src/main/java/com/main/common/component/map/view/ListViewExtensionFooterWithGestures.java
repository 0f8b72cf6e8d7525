/*
 * A list view that turns vertical drags into swipe-up or swipe-down callbacks, chosen by the
 * normalView mode. While the animation flag is set, it swallows all touches. Scroll callbacks
 * record the scroll state and first visible item before passing them on. Callers must set the
 * fling listener before a drag can fire, and set animationRunning and normalView around their own
 * transitions.
 */
package com.main.common.component.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.main.common.view.ListViewExtensionFooter;

public class ListViewExtensionFooterWithGestures extends ListViewExtensionFooter {

    private FooterFlingListener flingListener;
    private Context context;
    /**
     * The platform's minimum drag distance. The effective threshold is touchSlop multiplied by
     * speedFactor.
     */
    private int touchSlop;

    private int scrollState;
    private int firstVisibleItem;

    boolean animationRunning;
    boolean normalView;

    float previousTouchY;
    float touchY;
    /**
     * Starts at 1 for each gesture. After a swipe fires it becomes 8, so another swipe in the same
     * gesture needs eight times the slop. It resets on down, up or cancel.
     */
    float speedFactor = 1.0f;

    public ListViewExtensionFooterWithGestures(Context context) {
        super(context, null);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ListViewExtensionFooterWithGestures(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ListViewExtensionFooterWithGestures(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // if animation is running, we should ignore all touch event,
        // so just return true
        if (isAnimationRunning()) {
            // Keeps tracking the finger during the animation, so later moves measure from its
            // latest position.
            touchY = ev.getRawY();
            return true;
        }


        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = previousTouchY = ev.getRawY();
                speedFactor = 1.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float newTouchY = ev.getRawY();

                // Example with touchSlop 16: touchY 500 and newTouchY 480 gives 20 > 16, so
                // onSwipeUp fires. A second swipe in that gesture would then need more than 128.
                if (normalView) {
                    // upward
                    if (touchY - newTouchY > touchSlop * speedFactor) {
                        speedFactor = 8.0f;
                        // reset touchY to the previous one
                        touchY = previousTouchY;
                        // flingListener must be non-null here. Returning true consumes the move so
                        // the list does not scroll.
                        flingListener.onSwipeUp();
                        return true;
                    } else if (isAtListTop() && newTouchY - touchY > 0) {
                        previousTouchY = touchY;
                        touchY = newTouchY;
                    }
                }
                if (!normalView) {
                    //downward
                    if (isAtListTop() && newTouchY - touchY > touchSlop * speedFactor) {
                        speedFactor = 8.0f;
                        flingListener.onSwipeDown();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                speedFactor = 1.0f;
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * True for an empty list with no children, or when item 0 is first and its top sits exactly at
     * the view's top edge.
     */
    private boolean isAtListTop() {
        int firstVisiblePosition = getFirstVisiblePosition();
        final View topChildView = getChildAt(0);
        boolean isAtTop = topChildView == null ||
                (firstVisiblePosition == 0 && topChildView.getTop() == 0);

        return isAtTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // also we should ignore all touch event from ListView
        if (isAnimationRunning()) {
            // In this branch animationRunning is true, so the list intercepts every event while
            // the animation runs.
            return animationRunning;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnFlingListener(FooterFlingListener listener) {
        flingListener = listener;
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }

    public void setAnimationRunning(boolean running) {
        animationRunning = running;
    }

    public void setNormalView(boolean isNormal) {
        normalView = isNormal;
    }
}
