/*
 * Turns list scroll callbacks into show and hide requests on the owning AutoScrollBackLayout.
 * onScrollStateChanged records the scroll state and, once scrolling goes idle, reposts the
 * layout's hiddenRunnable. onScrolled is ignored while idle; otherwise it recomputes the distance
 * from the first visible item and calls show once that distance reaches the layout's threshold.
 * scrollDistance is shared by both calls, so the idle delay depends on the last distance measured
 * while moving.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.AbsListView;

class AutoScrollListener2 {
    /**
     * scrollState starts at 0, which is SCROLL_STATE_IDLE, so onScrolled does nothing until a
     * non-idle state has been reported.
     */
    private int scrollDistance,scrollState;
    final AutoScrollBackLayout layout;
    AutoScrollListener2(AutoScrollBackLayout layout){
        this.layout = layout;
    }



    void onScrollStateChanged(View view, int scrollState) {
        this.scrollState = scrollState;
        String tag = view.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(view));
        if (layout.DEBUG) {
            com.common.log.Logger.b("AutoScrollBackLayout", tag + " scrollState=" + scrollState + ",scrollDistance=" + scrollDistance + ",showScrollDistance=" + layout.showScrollDistance);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (layout.DEBUG) {
                com.common.log.Logger.b("AutoScrollBackLayout", tag + " hide()!!! scrollState=0,scrollDistance=" + scrollDistance + ",showScrollDistance=" + layout.showScrollDistance);
            }
            if (layout.hiddenRunnable != null) {
                // Removing the pending callback first keeps only one hide scheduled at a time.
                layout.removeCallbacks(layout.hiddenRunnable);
                // With a threshold of 500 and a last distance of 600, the hide runs 800 ms later;
                // with a distance of 200 it is posted with no delay.
                layout.postDelayed(layout.hiddenRunnable, scrollDistance >= layout.showScrollDistance ? 800 : 0);
            }
        }
    }

    void onScrolled( View view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if ( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) return;
        scrollDistance = layout.computeScrollDistance(firstVisibleItem);
        String tag =view.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(view));
        if (scrollDistance >= layout.showScrollDistance) {
            if (layout.DEBUG)
                com.common.log.Logger.b("AutoScrollBackLayout", tag + " show()!!! scrollState=" + scrollState + ",scrollDistance=" + scrollDistance + ",firstVisibleItem=" + firstVisibleItem);

            if (layout.hiddenRunnable != null) {
                layout.removeCallbacks(layout.hiddenRunnable);
                // Each qualifying scroll pushes the pending hide back by another 800 ms.
                layout.postDelayed(layout.hiddenRunnable, 800);
            }
            layout.show(true);
        }
    }
}
