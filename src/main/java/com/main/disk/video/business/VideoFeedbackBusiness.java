/*
 * Request that sends video feedback and posts the outcome on the default EventBus instead of to a
 * callback. The request parameters come entirely from the VideoFeedbackInfo. A reply is parsed
 * into an OperationResult, and a failure posts an OperationResult with a localized failure
 * message, ignoring the status and response text.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.disk.video.model.OperationResult;
import com.main.disk.video.model.VideoFeedbackInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class VideoFeedbackBusiness extends ApiRequest {
    public VideoFeedbackBusiness(Context context, VideoFeedbackInfo info) {
        super(context);
        // Swaps in a store built from the info instead of adding to the one the base constructor
        // set up.
        store = info.toRequestParams();
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        OperationResult gr = OperationResult.parse(responseString);
        // Subscribers receive OperationResult events for both outcomes and must tell them apart by
        // their contents.
        EventBus.getDefault().post(gr);
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        OperationResult gr = new OperationResult(context.getString(R.string.video_feedback_fail));
        EventBus.getDefault().post(gr);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://api.example/android/files/")+DiskApplication.getInstance().getString(R.string.video_url_feedback);
    }
}
