/*
 * Presenter contract bound to a VideoView that can clear its state or apply a fetched
 * VideoStateResponse.
 */
package com.main.disk.video.contract;

import com.main.common.component.base.PresenterView;
import com.main.disk.video.model.VideoStateResponse;

public interface VideoPresenterContract extends PresenterView<VideoView> {
    void reset();
    void setVideoData(VideoStateResponse response);
}
