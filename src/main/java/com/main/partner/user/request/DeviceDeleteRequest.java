/*
 * Deletes one two-step trusted device by its numeric id with a POST and returns an
 * OperationResponse. A received body comes from OperationResponse.parseJson, while parseFailure
 * builds a failed response from the status code and message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.OperationResponse;
import com.main.partner.user.util.PassportUrls;

public class DeviceDeleteRequest extends BaseAuthRequest<OperationResponse> {
    public DeviceDeleteRequest(Context context, int id) {
        super(context);
        store.put("id", id);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/two_step_trust/device_del");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected OperationResponse errorMessage(int statusCode, String response) {
        return new OperationResponse().parseJson(response, statusCode);
    }

    protected OperationResponse parseFailure(int statusCode, String errorMessage) {
        // The status code goes into the error code here, and no network status code is set.
        OperationResponse response = new OperationResponse();
        response.setState(false);
        response.setMessage(errorMessage);
        response.setErrorCode(statusCode);
        return response;
    }
}
