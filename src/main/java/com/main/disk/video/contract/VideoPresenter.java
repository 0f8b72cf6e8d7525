/*
 * Implements the presenter contract by handing a given VideoView on to the nested presenter field,
 * but only when that field is set. reset and setVideoData have empty bodies.
 */
package com.main.disk.video.contract;

import com.main.disk.video.model.VideoStateResponse;

public class VideoPresenter implements VideoPresenterContract {

    VideoPresenterContract presenter;

    @Override
    public void setPresenter(VideoView presenter) {
        attachView(presenter);
    }

    public void attachView(VideoView videoView) {
        // A null nested presenter makes attaching a view a silent no-op.
        if (presenter != null)
        presenter.setPresenter(videoView);
    }

    @Override
    public void reset() {

    }

    @Override
    public void setVideoData(VideoStateResponse response) {

    }
}
