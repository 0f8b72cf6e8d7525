package com.davemorrissey.labs.subscaleview;

/**
 * Stand-in (modified subsampling view, not on Maven Central): a vertical drag of the unzoomed
 * image went past the exit distance; close is true for an upward drag, false for a downward one.
 */
public interface OnMove2ExitListener {

    void onMove2Exit(boolean close);
}
