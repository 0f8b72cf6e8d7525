/*
 * Called by KeyboardVisibilityWatcher only when keyboard visibility flips.
 */
package com.main.common.utils;

public interface OnVisibilityChangedListener {
    void onVisibilityChanged(boolean isVisible);
}
