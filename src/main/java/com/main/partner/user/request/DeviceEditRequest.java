/*
 * Renames a two-step trusted device by POSTing its id and the new device_name, returning an
 * OperationResponse.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.OperationResponse;
import com.main.partner.user.util.PassportUrls;

public class DeviceEditRequest extends BaseAuthRequest<OperationResponse> {
    public DeviceEditRequest(Context context, int id, String deviceName) {
        super(context);
        store.put("id", id);
        store.put("device_name", deviceName);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/two_step_trust/device_edit");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected OperationResponse errorMessage(int statusCode, String response) {
        return new OperationResponse().parseJson(response, statusCode);
    }

    protected OperationResponse parseFailure(int statusCode, String errorMessage) {
        // On failure the result carries state false, the message, and the status code as error
        // code, the same shape DeviceDeleteRequest builds.
        OperationResponse response = new OperationResponse();
        response.setState(false);
        response.setMessage(errorMessage);
        response.setErrorCode(statusCode);
        return response;
    }
}
