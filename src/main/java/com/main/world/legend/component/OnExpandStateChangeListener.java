package com.main.world.legend.component;

import android.widget.TextView;

/**
 * Receives the new expand state after an expandable text view toggles.
 */
public interface OnExpandStateChangeListener {
    /**
     * Called when the expand state has changed
     *
     * @param textView - TextView being expanded/collapsed
     * @param isExpanded - true if the TextView has been expanded
     */
    void onExpandStateChanged(TextView textView, boolean isExpanded);
}
