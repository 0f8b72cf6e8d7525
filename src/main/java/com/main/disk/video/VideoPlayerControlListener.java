/*
 * Routes player control events to the activity. The first action dispatches 3 to actionHandler,
 * and the second hands 2 to access$3800. A pause request sets userPaused and pauses playback. An
 * orientation change requests user landscape when isLandscape is set and user portrait otherwise.
 */
package com.main.disk.video;

import android.annotation.SuppressLint;

import com.main.disk.video.widget.PlayerControlListener;

class VideoPlayerControlListener implements PlayerControlListener {
    final VideoVitamioPlayActivity activity;

    VideoPlayerControlListener(VideoVitamioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstAction() {
        this.activity.actionHandler.dispatch(Integer.valueOf(3));
    }

    @Override
    public void onSecondAction() {
        VideoVitamioPlayActivity.access$3800(this.activity, 2);
    }

    @Override
    public void onPauseRequested() {
        this.activity.userPaused = true;
        this.activity.pausePlayback();
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void onOrientationChanged() {
        if (activity.isLandscape) {
            // 0x0b is ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE (11) and 0x0c is
            // SCREEN_ORIENTATION_USER_PORTRAIT (12).
            this.activity.setRequestedOrientation(0x0000000b);
        } else {
            this.activity.setRequestedOrientation(0x0000000c);
        }
    }
}
