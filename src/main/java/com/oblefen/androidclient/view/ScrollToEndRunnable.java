package com.oblefen.androidclient.view;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Scrolls a horizontal strip to its right end, so the item added last is in sight, or the shorter
 * strip ends at its right again after an item left it.
 */
class ScrollToEndRunnable implements Runnable {
    private final HorizontalScrollView scrollView;

    ScrollToEndRunnable(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
