/*
 * Fetches the details of one two-step trusted device by id with a GET and returns a LoginDevice: a
 * received body is parsed with parseJson, otherwise a LoginDevice is built with state false, the
 * message, and the status code as its error code.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginDevice;
import com.main.partner.user.util.PassportUrls;

public class DeviceDetailRequest extends BaseAuthRequest<LoginDevice> {
    public DeviceDetailRequest(Context context, int id) {
        super(context);
        store.put("id", id);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/two_step_trust/device_detail");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected LoginDevice errorMessage(int statusCode, String response) {
        return new LoginDevice().parseJson(response, statusCode);
    }

    protected LoginDevice parseFailure(int statusCode, String errorMessage) {
        LoginDevice response = new LoginDevice();
        response.setErrorCode(statusCode);
        response.setState(false);
        response.setMessage(errorMessage);
        return response;
    }
}
