/*
 * Sends a GET through RxRequestPresenter recording how far a video, by pick code, has been
 * watched. The constructor fills the inherited store map with the request parameters. parseFailure
 * answers with a response carrying the state code and message with uploading false; errorMessage
 * answers with one built from the message alone.
 */
package com.main.disk.video.history;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.disk.video.model.VideoStateResponse;

public class HistoryRequest extends RxRequestPresenter<VideoStateResponse> {

    @Override
    public String getBaseUrl() {
        return "https://proapi.videodisk.example/android/history";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected VideoStateResponse parseFailure(int state, String msg) {
        return buildUpdateRequest(state, msg);
    }

    @Override
    protected VideoStateResponse errorMessage(int state, String msg) {
        return buildPickCodeRequest(state, msg);
    }

    public HistoryRequest(Context context, boolean isWatchingEnd, long time, int category, String pickcode) {
        super(context);
        // Every parameter is a string, so numeric values go through String.valueOf.
        store.put("action", "update");
        store.put("category", String.valueOf(category));
        store.put("pick_code", pickcode);
        store.put("time", String.valueOf(time));
        store.put("from", "3");
        // watch_end is sent only as 1; an unfinished video omits the key instead of sending 0.
        if (isWatchingEnd) {
            store.put("watch_end", "1");
        }
    }


    /**
     * The state code is ignored; only the message reaches the response.
     */
    protected VideoStateResponse buildPickCodeRequest(int state, String msg) {
        VideoStateResponse currentResponse = new VideoStateResponse(msg);
        return currentResponse;
    }

    protected VideoStateResponse buildUpdateRequest(int state, String msg) {
        VideoStateResponse currentResponse = new VideoStateResponse();
        currentResponse.setUploading(false);
        currentResponse.setCode(state);
        currentResponse.setMessage(msg);
        return currentResponse;
    }

}
