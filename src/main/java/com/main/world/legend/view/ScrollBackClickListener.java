package com.main.world.legend.view;

import android.view.View;

import com.main.common.utils.ListScrollUtils;

/*
 * Scrolls the content back to the top, then posts the layout's scroll-back task.
 */
class ScrollBackClickListener implements View.OnClickListener {
    final AutoScrollBackLayout scrollLayout;

    ScrollBackClickListener(AutoScrollBackLayout layout) {
        scrollLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // scrollBack is handed to scrollToTop as its callback, so the scroll-back runnable is
        // queued from that callback rather than on the click.
        ListScrollUtils.scrollToTop((View) scrollLayout.scrollableView, this::scrollBack);
    }

    private void scrollBack() {
        scrollLayout.post(scrollLayout.scrollBackRunnable);
    }
}
