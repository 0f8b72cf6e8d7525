package com.main.world.legend.component;

import android.widget.TextView;

/**
 * Notified when the collapse control of an expandable text view is tapped.
 */
public interface OnCollapseClickListener {
    /**
     * Called when the collapse view has been clicked
     *
     * @param textView - TextView being expanded/collapsed
     */
    void onCollapseClick(TextView textView);
}
