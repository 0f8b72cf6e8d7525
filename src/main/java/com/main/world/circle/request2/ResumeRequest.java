/*
 * Fetches a resume. A success body is parsed as JSON: the "data" object becomes a ResumeModel, and
 * the top-level "state" flag is copied onto it. A failure yields an empty ResumeModel that holds
 * only the message. Both paths return non-null, so a set callback always receives a result.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.common.log.Logger;
import com.main.partner.job.request.ResumeBaseRequest;
import com.main.world.circle.model.ResumeModel;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历请求
 */
public final class ResumeRequest extends ResumeBaseRequest {

    private RequestParams param;
    private Context requestContext;

    public ResumeRequest(Context context, RequestParams param) {
        super(param, context);
        this.requestContext = context;
        this.param = param;
    }

    @Override public Object parseFailure(int errorCode, String message) {
        return buildResumeFromRaw(errorCode, message);
    }

    @Override public Object parseSuccess(int errorCode, String message) {
        return parseResume(errorCode, message);
    }

    protected ResumeModel parseResume(int code, String message) {
        // Starting from an empty model means a body with no "data" object, or with invalid JSON,
        // still returns a usable model.
        ResumeModel resumeModel = new ResumeModel();
        try {
            JSONObject json = new JSONObject(message);
            JSONObject dataObj = json.optJSONObject("data");
            if (dataObj != null) {
                resumeModel = ResumeModel.fromJson(dataObj);
            }
            // optBoolean gives false when "state" is missing, so {"data":{}} yields a model with
            // state false.
            resumeModel.setState(json.optBoolean("state"));
        } catch (JSONException e) {
            Logger.e(e);
        }
        return resumeModel;
    }

    /**
     * Only the message is kept; the failure code is dropped.
     */
    protected ResumeModel buildResumeFromRaw(int code, String message) {
        ResumeModel model = new ResumeModel();
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return "https://q.service.example/mapp/";
    }
}
