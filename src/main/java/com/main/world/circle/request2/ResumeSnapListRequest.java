/*
 * Fetches a resume snapshot list through ResumeBaseRequest. A success body is wrapped in a
 * CircleListModel. If wrapping throws, or the request fails, the result is an empty
 * CircleListModel carrying the code and the raw text as its message, so the callback always gets a
 * non-null model.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.partner.job.request.ResumeBaseRequest;
import com.main.world.circle.model.CircleListModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class ResumeSnapListRequest extends ResumeBaseRequest {

    public ResumeSnapListRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override protected Object parseFailure(int errorCode, String message) {
        return buildSnapList(errorCode, message);
    }

    @Override protected Object parseSuccess(int errorCode, String message) {
        return parseSnapList(errorCode, message);
    }

    protected CircleListModel parseSnapList(int code, String str) {
        CircleListModel result = null;
        // Any exception, not only JSON errors, falls back to the error-shaped model; a malformed
        // success body therefore looks the same as a failure result.
        try {
            result = new CircleListModel(str);
        } catch (Exception e) {
            result = new CircleListModel();
            result.setCode(code);
            result.setMessage(str);
        }
        return result;
    }

    protected CircleListModel buildSnapList(int code, String str) {
        CircleListModel circleListModel = new CircleListModel();
        circleListModel.setCode(code);
        circleListModel.setMessage(str);
        return circleListModel;
    }

    @Override
    public String getBaseUrl() {
        // The resource string is appended directly to the string form of prepareRequest's result.
        return prepareRequest() + context.getString(R.string.api_resume_snap_list);
    }
}
