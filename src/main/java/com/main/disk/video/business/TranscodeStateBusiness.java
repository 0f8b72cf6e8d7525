/*
 * Presenter that asks the version 2 API whether videos are transcoded and turns the reply into a
 * VideoIdListResponse. Error replies are parsed like successes by parseResult, which fills a new
 * response from the JSON body. Failures go to buildResult, which keeps only the status and text. A
 * response object is returned in every case, and the log lines use the VideoRotateBusiness tag.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.video.model.VideoIdListResponse;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TranscodeStateBusiness extends AsyncResultPresenter<VideoIdListResponse> {

    @Override
    protected VideoIdListResponse errorMessage(int statusCode, String responseString) {
        return parseResult(statusCode, responseString);
    }

    @Override
    protected VideoIdListResponse parseFailure(int statusCode, String responseString) {
        return buildResult(statusCode, responseString);
    }

    /**
     * The caller must supply the request parameters, since this class has no context-only
     * constructor.
     */
    public TranscodeStateBusiness(RequestParams params, Context context) {
        super(params, context);
    }

    protected VideoIdListResponse parseResult(int statusCode, String responseString) {
        Logger.d("VideoRotateBusiness", "onParseSuccessResult statusCode=" + statusCode
                + ",responseString=" + responseString);
        VideoIdListResponse response = new VideoIdListResponse();
        // Invalid JSON prints a stack trace and returns the response unfilled instead of throwing.
        try {
            response.parse(new JSONObject(responseString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected VideoIdListResponse buildResult(int errno, String error) {
        Logger.d("VideoRotateBusiness", "onParseSuccessResult statusCode=" + errno
                + ",responseString=" + error);
        VideoIdListResponse response = new VideoIdListResponse();
        // The status becomes errno and the response text becomes error, with nothing else set.
        response.setErrno(errno);
        response.setError(error);
        return response;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url()
                + context.getString(R.string.video_istranscoded);
    }
}
