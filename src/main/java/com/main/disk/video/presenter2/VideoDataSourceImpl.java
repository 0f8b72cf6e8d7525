/*
 * Backs VideoDataSource with a HistoryRequest built from the stored Context.
 */
package com.main.disk.video.presenter2;

import android.content.Context;

import com.main.disk.video.history.HistoryRequest;
import com.main.disk.video.model.VideoStateResponse;

import rx.Observable;

public class VideoDataSourceImpl implements VideoDataSource {
    private Context context;

    public VideoDataSourceImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<VideoStateResponse> fetchVideo(boolean playing, long duration, int vtype, String pc) {
        // Each call builds a new HistoryRequest from the arguments and exposes it as an
        // Observable.
        return new HistoryRequest(context, playing, duration, vtype, pc).toObservable();
    }


}
