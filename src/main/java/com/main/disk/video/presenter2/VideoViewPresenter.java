/*
 * Acts as the VideoView for a VideoPresenterContract. It registers itself with that presenter in
 * the constructor, fetches video state from the data source, and passes each response to
 * setVideoData. Any error resets the presenter instead.
 */
package com.main.disk.video.presenter2;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.disk.video.contract.VideoPresenterContract;
import com.main.disk.video.contract.VideoView;
import com.main.disk.video.model.VideoStateResponse;

public class VideoViewPresenter  extends RxSchedulerPresenter implements VideoView {

    @NonNull
    private final VideoPresenterContract presenter;
    @NonNull
    private final VideoDataSource dataSource;

    public VideoViewPresenter(@NonNull VideoPresenterContract presenter, @NonNull VideoDataSource dataSource) {
        this.presenter = presenter;
        this.dataSource = dataSource;
        // Registration runs inside the constructor, so the presenter gets this object before any
        // fetch.
        presenter.setPresenter(this);
    }

    @Override
    public void showVideoInfo(boolean playing, long duration, int vtype, String pickCode) {
        // The subscription goes to addSubscription from RxSchedulerPresenter, and each call starts
        // a new fetch.
        addSubscription(
                dataSource.fetchVideo(playing, duration, vtype, pickCode)
                        .compose(this.<VideoStateResponse>ioTransformer())
                        .subscribe(
                              presenter::setVideoData,
                              e-> onError(e)
                        )
        );
    }

    private void onError(Throwable e) {
        // Every failure triggers a reset; the Throwable itself is dropped.
        presenter.reset();
    }
}
