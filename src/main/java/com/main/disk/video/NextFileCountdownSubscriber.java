/*
 * Rx subscriber fed a stream of Long ticks whose values are ignored. On each tick it reads the
 * media controller's play time and shows or hides the activity's timeText, then passes the text
 * view and time to access$4000. Errors are only printed, and completion does nothing.
 */
package com.main.disk.video;

import android.view.View;

import com.main.disk.video.model2.MovieItem;

import rx.Subscriber;

class NextFileCountdownSubscriber extends Subscriber<Long> {
    final VideoVitamioPlayActivity activity;

    NextFileCountdownSubscriber(VideoVitamioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Long value) {
        // A tick is skipped when there is no controller, when isOfflinePlayback() is true or while
        // the view is paused, so the text keeps whatever visibility it last had.
        if (this.activity.mediaController != null && !this.activity.isOfflinePlayback() && !this.activity.videoView.isPaused()) {
            if (this.activity.playMode == 0 || this.activity.playMode == 2) {
                int playTime = this.activity.mediaController.getPlayTime() / 1;
                MovieItem movieItem = this.activity.seriesAdapter.getCurrentItem();
                // The text is eligible in mode 0 when the adapter has a current item, or in mode 2
                // when the adapter holds more than one entry.
                boolean flag = this.activity.playMode == 0 && movieItem != null;
                boolean showCount = this.activity.playMode == 2 && this.activity.seriesAdapter.getCount() > 1;
                if (flag ||showCount) {
                    // Only a play time from 1 to 5 brings up the control panel and the text (0 is
                    // VISIBLE, 8 is GONE). For example, 3 shows both, while 0 or 6 hides the text.
                    if (playTime > 0 && playTime < 6) {
                        this.activity.showControlPanel();
                        this.activity.timeText.setVisibility(0);
                    } else {
                        this.activity.timeText.setVisibility(8);
                    }
                    VideoVitamioPlayActivity.access$4000(this.activity, this.activity.timeText, playTime);
                } else {
                    this.activity.timeText.setVisibility(8);
                }

                if (playTime >= 6 && this.activity.timeText.getVisibility() == View.VISIBLE) {
                    this.activity.timeText.setVisibility(View.GONE);
                }
            }
        }
    }
}
