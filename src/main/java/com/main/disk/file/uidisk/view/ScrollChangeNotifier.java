/*
 * Runnable that reports a pending MHorizontalScrollView scroll to its listener, passing
 * currentLeft - oldLeft as dx and oldTop as dy.
 */
package com.main.disk.file.uidisk.view;

class ScrollChangeNotifier implements Runnable {
    final MHorizontalScrollView scrollView;

    ScrollChangeNotifier(MHorizontalScrollView mHorizontalScrollView) {
        scrollView = mHorizontalScrollView;
    }

    @Override
    public void run() {
        if (scrollView.scrollListener != null) {
            scrollView.scrollListener.onScrollChanged(this.scrollView, scrollView.currentLeft - scrollView.oldLeft, scrollView.oldTop);
        }

        // The scroll state is reset even when no listener is set.
        scrollView.resetScrollState();
    }
}
