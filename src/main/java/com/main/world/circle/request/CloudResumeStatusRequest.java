/*
 * Builds a GET request that sends a resume author uid as jianli_author_uid and turns the reply
 * into a CloudResumeStatusModel. Both result paths return that model: errorMessage parses the
 * body, and parseFailure builds a failed model holding the message and code.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CloudResumeStatusModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public class CloudResumeStatusRequest extends CircleRequest {

    public CloudResumeStatusRequest(Context context, String jianliId) {
        super(context);
        store.put("jianli_author_uid", jianliId);
    }

    @Override
    protected Object errorMessage(int type, String msg) {
        return parseJsonResponse(type, msg);
    }

    @Override
    protected Object parseFailure(int error, String msg) {
        return buildErrorResponse(error, msg);
    }

    /**
     * The body is handed to parseJson without setting any state here, so the model's state comes
     * from the parsed content.
     */
    protected CloudResumeStatusModel parseJsonResponse(int type, String msg) {
        CloudResumeStatusModel resumeStatusModel = new CloudResumeStatusModel();
        resumeStatusModel.parseJson(msg);
        return resumeStatusModel;
    }


    /**
     * Marks the model as failed and stores the message and error code.
     */
    protected CloudResumeStatusModel buildErrorResponse(int error, String msg) {
        CloudResumeStatusModel resumeStatusModel = new CloudResumeStatusModel();
        resumeStatusModel.setState(false);
        resumeStatusModel.setMessage(msg);
        resumeStatusModel.setErrorCode(error);
        return resumeStatusModel;
    }

    @Override
    public String getApiPath() {
        // The path is the resume host string, formatted with the version argument, followed by the
        // resume-info endpoint.
        return context.getString(R.string.api_resume_host, "26.1.0") + context.getString(R.string.api_get_resume_info);
    }

    @Override
    public String getBaseUrl2() {
        // The feature setting selects the test host when it is on and the production host
        // otherwise.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            return "http://api-test.example/";
        } else {
            return "https://api.example/";
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
}
