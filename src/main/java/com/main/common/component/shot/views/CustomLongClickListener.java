package com.main.common.component.shot.views;

import android.view.View;

/**
 * Returning true lets LongPressDetector vibrate and notify a LongPressCallback view.
 */
public interface CustomLongClickListener {
    /**
     * Called when a view has been clicked and held.
     *
     * @param v The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    boolean onLongClick(View v);
}
