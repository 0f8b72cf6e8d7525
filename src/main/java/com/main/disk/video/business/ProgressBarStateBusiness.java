/*
 * Presenter that fetches video progress bar settings and turns the reply into a
 * VideoSettingsResponse. The success parse and the error path both go through parseResult, which
 * fills a new response from the JSON body. Failures go through buildResult, which only records the
 * status and text. A response object is returned in every case, and each step is logged.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.video.model.VideoSettingsResponse;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressBarStateBusiness extends AsyncResultPresenter<VideoSettingsResponse> {

    @Override
    protected VideoSettingsResponse errorMessage(int statusCode, String responseString) {
        return parseResult(statusCode, responseString);
    }

    @Override
    protected VideoSettingsResponse parseFailure(int statusCode, String responseString) {
        return buildResult(statusCode, responseString);
    }

    /**
     * There are two constructors: one takes request parameters, and the other takes only a
     * context.
     */
    public ProgressBarStateBusiness(RequestParams params, Context context) {
        super(params, context);
    }

    public ProgressBarStateBusiness(Context context) {
        super(context);
    }

    protected VideoSettingsResponse parseResult(int statusCode, String responseString) {
        Logger.d("VideoProgressBarStateBusiness", "onParseSuccessResult statusCode=" + statusCode
                + ",responseString=" + responseString);
        VideoSettingsResponse response = new VideoSettingsResponse();
        // If the body is not valid JSON, the stack trace is printed and the still-unfilled
        // response is returned, so callers cannot assume its fields were set.
        try {
            response.parse(new JSONObject(responseString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected VideoSettingsResponse buildResult(int errno, String error) {
        Logger.d("VideoProgressBarStateBusiness", "onParseSuccessResult statusCode=" + errno
                + ",responseString=" + error);
        VideoSettingsResponse response = new VideoSettingsResponse();
        // The status code is stored as errno and the response text as error.
        response.setErrno(errno);
        response.setError(error);
        return response;
    }

    @Override
    public String getBaseUrl() {
        // The endpoint path comes from a string resource added to the version 1 API base.
        return ApiUrls.getInstance().apiV1Url()
                + context.getString(R.string.video_progress_bar);
    }
}
