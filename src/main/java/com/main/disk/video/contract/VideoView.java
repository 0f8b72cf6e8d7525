/*
 * Releasable view contract that takes playback state, duration, type and code for display.
 */
package com.main.disk.video.contract;

import com.main.common.component.base.Releasable;

public interface VideoView extends Releasable {

    void showVideoInfo(boolean playing, long duration, int vtype, String pc);
}
