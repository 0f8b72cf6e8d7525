/*
 * Queries circle status from the URL that ApiUrls supplies and decodes replies into
 * CircleStatusModel. Success and failure both go through CircleStatusModel.fromJson, the failure
 * path by way of errorMessage, so the status code is dropped on either path. buildStatus instead
 * assembles a failed model from the code and raw body without parsing.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.world.circle.model.CircleStatusModel;
import com.melverel.net.model.RequestParams;

/**
 * 圈子状态
 */

public class CircleStatusRequest extends AbstractCircleRequest {

    public CircleStatusRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        // The URL is requested with an empty int array.
        return ApiUrls.getInstance().hnyunmsgUrl(new int[0]);
    }

    protected CircleStatusModel errorMessage(int code, String response) {
        return CircleStatusModel.fromJson(response);
    }

    @Override
    protected Object parseSuccess(int code, String response) {
        return CircleStatusModel.fromJson(response);
    }

    @Override
    protected Object parseFailure(int code, String response) {
        return errorMessage(code, response);
    }

    /**
     * Builds a model with state false and the raw body as message.
     */
    protected CircleStatusModel buildStatus(int code, String response) {
        CircleStatusModel statusModel = new CircleStatusModel();
        statusModel.setState(false);
        statusModel.setErrorCode(code);
        statusModel.setMessage(response);
        return statusModel;
    }
}
