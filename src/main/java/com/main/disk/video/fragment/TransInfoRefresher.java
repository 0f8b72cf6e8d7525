/*
 * Runnable that, while the fragment's activity is alive, submits a transcode request for the
 * fragment's transMode on a new thread and then refreshes the fragment's trans state on the UI
 * thread.
 */
package com.main.disk.video.fragment;

import android.app.Activity;

import com.main.disk.video.download.VideoPlayTask;

class TransInfoRefresher implements Runnable {
    final VideoTransInfoFragment fragment;

    TransInfoRefresher(VideoTransInfoFragment videoTransInfoFragment) {
        this.fragment = videoTransInfoFragment;
    }

    @Override
    public void run() {
        final Activity activity = fragment.getActivity();
        if (null != activity && !activity.isFinishing()) {
            // submitTranscode runs off the UI thread; the activity is checked again after it
            // returns because it may have finished meanwhile, and transMode is read afresh on the
            // UI thread.
            new Thread() {
                @Override
                public void run() {
                    VideoPlayTask.submitTranscode(fragment.transMode);
                    if (null != activity && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> refreshTransInfo());
                    }
                }

                private void refreshTransInfo() {
                    fragment.updateTransState(fragment.transMode);
                }
            }.start();
        }
    }
}
