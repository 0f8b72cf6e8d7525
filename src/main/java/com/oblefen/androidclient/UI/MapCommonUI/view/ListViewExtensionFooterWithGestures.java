/*
 * A list view that adds vertical fling detection on top of its footer list superclass and reports
 * flings to a FlingListener. dispatchTouchEvent compares raw Y positions against the system touch
 * slop multiplied by flingFactor. In normal view, an upward drag past that threshold calls
 * onFlingDown. Otherwise, a downward drag while the list sits at its top calls onFlingUp. After a
 * fling, flingFactor becomes 8 until the gesture ends, and while setAnimationRunning(true) is in
 * effect every touch is consumed; a listener must be set before any drag can reach a threshold.
 */
package com.oblefen.androidclient.UI.MapCommonUI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.oblefen.androidclient.view.ListViewExtensionFooter;

public class ListViewExtensionFooterWithGestures extends ListViewExtensionFooter {
    /**
     * Multiplier on touchSlop: 1 at the start of each gesture, 8 after a fling has fired within
     * it.
     */
    float flingFactor = 1.0f;
    private Context context;
    /**
     * Reference point that moves are measured from; downRawY keeps the earlier point it can be
     * reset to.
     */
    float lastRawY;
    float downRawY;
    private int touchSlop;
    private FlingListener flingListener;
    private int firstVisibleItem;
    private int scrollState;
    /**
     * Chooses which drag direction fires: upward when true, downward at the top of the list when
     * false.
     */
    boolean normalView;
    boolean animationRunning;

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
        // Events are consumed, but lastRawY keeps following the finger, so the first move after
        // the animation is measured from the latest position.
        if (isAnimationRunning()) {
            lastRawY = ev.getRawY();
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = ev.getRawY();
                lastRawY = downRawY;
                flingFactor = 1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                flingFactor = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                final float y = ev.getRawY();
                if (normalView) {
                    // Example with touchSlop 16 and flingFactor 1: moving from 500 to 480 gives 20
                    // > 16 and fires onFlingDown. A second fling in the same gesture would then
                    // need more than 128 pixels, and returning true keeps that move from scrolling
                    // the list.
                    if (lastRawY - y > touchSlop * flingFactor) {
                        flingFactor = 8;
                        lastRawY = downRawY;
                        flingListener.onFlingDown();
                        return true;
                    } else if (isAtTop() && y - lastRawY > 0) {
                        downRawY = lastRawY;
                        lastRawY = y;
                    }
                }
                // In this mode lastRawY is only set on ACTION_DOWN or during an animation, so the
                // distance is measured from where the gesture started.
                if (!normalView && isAtTop() && y - lastRawY > touchSlop * flingFactor) {
                    flingFactor = 8;
                    flingListener.onFlingUp();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A list with no child views counts as at the top; otherwise the first item must be at
     * position 0 with its top edge exactly at 0.
     */
    private boolean isAtTop() {
        int firstVisiblePosition = getFirstVisiblePosition();
        View firstVisibleView = getChildAt(0);
        if (firstVisibleView != null) {
            return firstVisiblePosition == 0 && firstVisibleView.getTop() == 0;
        } else {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isAnimationRunning()) {
            // animationRunning is true on this path, so child views do not receive touches while
            // an animation runs.
            return animationRunning;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public interface FlingListener {
        void onFlingDown();

        void onFlingUp();
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }

    public void setAnimationRunning(boolean animationRunning) {
        this.animationRunning = animationRunning;
    }

    public void setNormalView(boolean normalView) {
        this.normalView = normalView;
    }
}
