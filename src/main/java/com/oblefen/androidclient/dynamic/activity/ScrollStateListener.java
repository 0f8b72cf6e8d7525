package com.oblefen.androidclient.dynamic.activity;

import android.widget.AbsListView;

/**
 * Scroll callback that the dynamic list puts in its list view's tag, so that a floating button
 * on that list hears the list's scroll state.
 */
public interface ScrollStateListener {
    void handleScrollState(AbsListView view, int scrollState);
}
