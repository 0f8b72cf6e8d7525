/*
 * Turns ScrollView offset changes into up or down callbacks for subclasses.
 */
package com.main.common.view.arcmenu;

import android.widget.ScrollView;

/**
 * 滚动监听filter
 */
abstract class ScrollDirectionListener implements ScrollChangedListener {
    /**
     * Never assigned here, so it stays 0 and any move of at least 1 px is reported.
     */
    private int threshold;
    private int lastScrollY;

    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl,
                                int oldt) {
        boolean scrollChanged = Math.abs(t - lastScrollY) > threshold;
        if (scrollChanged) {
            if (t > lastScrollY) {
                onScrollUp();
            } else if (t < lastScrollY) {
                onScrollDown();
            }
        }

        // Updated on every call, so the threshold applies to each step, not to the total distance.
        lastScrollY = t;
    }

    abstract void onScrollUp();

    abstract void onScrollDown();

}
