package com.main.disk.music.util;

/**
 * Answer to the mobile-network tip; the argument is the tip type that was shown.
 */
public interface NetworkTipCallback {

    void onAllowed(int tipType);

    void onDenied(int tipType);
}
