/*
 * Callbacks that TalkButton sends for a short click, a long press and a release.
 */
package com.main.world.job.aiui.view;

public interface TalkButtonListener {
    void onShortClick(TalkButton field);

    void onLongPress(TalkButton field);

    void onRelease(TalkButton field);
}
