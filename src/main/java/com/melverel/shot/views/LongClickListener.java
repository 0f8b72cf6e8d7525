package com.melverel.shot.views;

import android.view.View;

/**
 * Implemented by a view that LongPressDetector tells when a long press on it was taken.
 */
public interface LongClickListener {
    void onLongPress(View v);
}
