package com.oblefen.androidclient.view;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * After an item left a horizontal strip, scrolls the shorter strip to its right end again.
 */
class ScrollAfterRemoveRunnable implements Runnable {
    private final HorizontalScrollView scrollView;

    ScrollAfterRemoveRunnable(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
