/*
 * Sets the refreshing state of a SwipeRefreshLayout, waiting until the layout has been laid out
 * when needed. If the width is still 0, the layout is disabled, the state is applied on the first
 * global layout pass, and the layout is re-enabled 300 ms later. Otherwise the state is applied at
 * once. setRefreshingDelayed calls setRefreshing only when the requested state differs from the
 * current one, and can post the call after a delay.
 */
package com.melverel.view.ptr.refresh;

import android.view.ViewTreeObserver;

import com.melverel.view.ptr.SwipeRefreshLayout;

public class PtrRefreshUtils {

    public static void setRefreshingWhenReady(boolean refreshing, final SwipeRefreshLayout layout) {
        if (layout == null) {
            return;
        }
        if (layout.getWidth() <= 0) {
            // Stays disabled until 300 ms after the deferred state has been applied.
            layout.setEnabled(false);
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs on one layout pass only.
                    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    setRefreshingDelayed(refreshing, layout, 0);
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.setEnabled(true);
                        }
                    }, 300);
                }
            });
        } else {
            setRefreshingDelayed(refreshing, layout, 0);
        }
    }

    /** Same as {@link #setRefreshingWhenReady(boolean, SwipeRefreshLayout)}. */
    public static void setRefreshing(boolean refreshing, SwipeRefreshLayout layout) {
        setRefreshingWhenReady(refreshing, layout);
    }

    /** Same as {@link #setRefreshingWhenReady(boolean, SwipeRefreshLayout)}. */
    public static void autoRefresh(boolean refreshing, SwipeRefreshLayout layout) {
        setRefreshingWhenReady(refreshing, layout);
    }

    public static boolean isLayoutRefreshing(SwipeRefreshLayout layout) {
        return layout != null && layout.isRefreshing();
    }

    public static void setRefreshingDelayed(boolean refreshing, final SwipeRefreshLayout layout, long delay) {
        if (layout == null) {
            return;
        }
        if (refreshing) {
            // Does nothing when already refreshing; the posted runnable does not check the state
            // again when it runs.
            if (!layout.isRefreshing()) {
                if (delay > 0) {
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.setRefreshing(true);
                        }
                    }, delay);
                } else {
                    layout.setRefreshing(true);
                }
            }
        } else {
            // Turning refreshing off is always immediate; the delay applies only to turning it on.
            if (layout.isRefreshing()) {
                layout.setRefreshing(false);
            }
        }
    }
}
