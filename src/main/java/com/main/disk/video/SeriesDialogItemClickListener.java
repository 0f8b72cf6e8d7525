/*
 * Handles a pick in the series dialog. It always dismisses the dialog first, then either shows a
 * network-error toast when no network is available, or stops playback and plays the adapter's item
 * at the chosen position.
 */
package com.main.disk.video;

import android.view.View;
import android.widget.AdapterView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.video.model2.MovieItem;

class SeriesDialogItemClickListener implements AdapterView.OnItemClickListener {
    final VideoVitamioPlayActivity activity;

    SeriesDialogItemClickListener(VideoVitamioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        this.activity.seriesDialog.dismiss();
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            ToastUtils.showNetworkError(this.activity);
        } else {
            // Playback is stopped before playMovie, so the old stream is not left running while
            // the new item is handed over.
            this.activity.videoView.stopPlayback();
            MovieItem playItem = this.activity.seriesAdapter.getMovieItem(position);
            this.activity.playMovie(playItem);
        }
    }
}
