/*
 * Source of video state that returns an Observable of VideoStateResponse for the given playback
 * state, duration, type and pick code.
 */
package com.main.disk.video.presenter2;

import com.main.disk.video.model.VideoStateResponse;

import rx.Observable;

public interface VideoDataSource {

    Observable<VideoStateResponse> fetchVideo(boolean playing, long duration, int vtype, String pc);

}
