package com.main.disk.video.presenter2;

import com.main.disk.video.model.VideoStateResponse;

import rx.c_2;

/**
 * Each call returns a new request for the given playback state.
 */
public interface VideoDataSource {

    c_2<VideoStateResponse> fetchVideo(boolean playing, long duration, int vtype, String pc);

}
