/*
 * Submits a resume delivery to an endpoint built from prepareRequest plus a string resource path,
 * and turns replies into BaseResponse. Success does not parse: it stores the status code and the
 * raw body as the message. Failure tries the BaseResponse string constructor and, when that
 * throws, falls back to the same code-and-body model.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.partner.job.request.ResumeBaseRequest;
import com.main.world.circle.model.BaseResponse;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 投递简历
 */
public class ResumeDeliveryRequest extends ResumeBaseRequest {

    public ResumeDeliveryRequest(RequestParams params, Context context) {
        super(params, context);
    }

    protected BaseResponse parseResponse(int code, String response) {
        BaseResponse model;
        try {
            model = new BaseResponse(response);
        } catch (Exception e) {
            model = new BaseResponse();
            model.setCode(code);
            model.setMessage(response);
        }
        return model;

    }

    protected BaseResponse buildResponse(int code, String response) {
        BaseResponse model = new BaseResponse();
        model.setCode(code);
        model.setMessage(response);

        return model;
    }

    @Override
    protected Object parseSuccess(int code, String response) {
        return buildResponse(code, response);
    }

    @Override
    protected Object parseFailure(int code, String response) {
        return parseResponse(code, response);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.prepareRequest());
        sb.append(context.getString(R.string.api_resume_delivery));
        return sb.toString();
    }
}
