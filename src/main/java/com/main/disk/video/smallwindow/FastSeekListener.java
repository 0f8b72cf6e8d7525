/*
 * Lets the media controller report fast-seek progress and tip dismissal to whoever hosts it.
 */
package com.main.disk.video.smallwindow;

public interface FastSeekListener {
    void updateFastSeek(long position, long target);

    void hideFastSeek();

    void onTipDismissed();
}
