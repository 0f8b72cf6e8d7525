package uk.co.senab.photoview;

/**
 * Stand-in (modified PhotoView, not on Maven Central): a vertical drag of the unzoomed picture
 * went past the exit distance; close is true for an upward drag, false for a downward one.
 */
public interface OnMove2ExitListener {

    void onMove2Exit(boolean close);
}
