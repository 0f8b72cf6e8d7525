/*
 * Presenter that calls the version 2 video rotate endpoint and turns the reply into a
 * VideoDataResponse. Error replies are parsed as normal bodies by parseResult, which fills a new
 * response from the JSON. Failures go to buildResult, which sets only errno and error. The
 * caller's params are passed to the base class, and a response object is returned in every case.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.video.model.VideoDataResponse;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRotateBusiness extends AsyncResultPresenter<VideoDataResponse> {

    @Override
    protected VideoDataResponse errorMessage(int statusCode, String responseString) {
        // The error path reuses the success parser, so an error body in the usual JSON shape fills
        // the response fields.
        return parseResult(statusCode, responseString);
    }

    @Override
    protected VideoDataResponse parseFailure(int statusCode, String responseString) {
        return buildResult(statusCode, responseString);
    }

    public VideoRotateBusiness(RequestParams params, Context context) {
        super(params, context);
    }

    protected VideoDataResponse parseResult(int statusCode, String responseString) {
        Logger.d("VideoRotateBusiness", "onParseSuccessResult statusCode=" + statusCode
                + ",responseString=" + responseString);
        VideoDataResponse response = new VideoDataResponse();
        // A body that is not JSON has its stack trace printed, and the unfilled response is
        // returned.
        try {
            response.parse(new JSONObject(responseString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected VideoDataResponse buildResult(int errno, String error) {
        Logger.d("VideoRotateBusiness", "onParseSuccessResult statusCode=" + errno
                + ",responseString=" + error);
        VideoDataResponse response = new VideoDataResponse();
        // The status goes into errno and the response text into error.
        response.setErrno(errno);
        response.setError(error);
        return response;
    }

    @Override
    public String getBaseUrl() {
        // The path comes from a string resource added to the version 2 API base.
        return ApiUrls.getInstance().apiV2Url()
                + context.getString(R.string.video_rotate);
    }
}
