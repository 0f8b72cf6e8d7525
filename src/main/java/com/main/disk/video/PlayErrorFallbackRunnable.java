/*
 * Runnable that acts only when the title menu container exists. Outside modes 1 and 3 with a
 * series adapter present, it shows the container, shows the video_transla_error_tip toast when an
 * item is current, and passes playMode to access$3800. Every other case goes to playCompleteFlow.
 */
package com.main.disk.video;

import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

class PlayErrorFallbackRunnable implements Runnable {
    final VideoVitamioPlayActivity activity;

    PlayErrorFallbackRunnable(VideoVitamioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.titleMenuContainer != null) {
            if (this.activity.playMode != 1 && this.activity.playMode != 3) {
                this.activity.titleMenuContainer.setVisibility(0);
                if (activity.seriesAdapter != null) {
                    // The toast depends on there being a current item, but access$3800 runs
                    // whether or not one exists.
                    if (activity.seriesAdapter.getCurrentItem() != null) {
                        ToastUtils.show(activity, DiskApplication.getInstance().getString(R.string.video_transla_error_tip));
                    }
                    VideoVitamioPlayActivity.access$3800(this.activity, this.activity.playMode);
                } else {
                    this.activity.playCompleteFlow();
                }
            } else {
                this.activity.playCompleteFlow();
            }
        }
    }
}
