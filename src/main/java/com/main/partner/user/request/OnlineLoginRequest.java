/*
 * Queries the /login_log/login_online API path with a GET and no added parameters, returning a
 * DeviceCategory parsed from the reply or built from a failure.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.device.model.DeviceCategory;
import com.main.partner.user.util.PassportUrls;

public class OnlineLoginRequest extends BaseAuthRequest {
    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public OnlineLoginRequest(Context context) {
        super(context);
    }

    protected DeviceCategory parseResponse(int code, String sourceJSON) {
        DeviceCategory deviceCategory = new DeviceCategory();
        // The parseJson return value is ignored; the instance it fills is what gets returned.
        deviceCategory.parseJson(sourceJSON, code);
        return deviceCategory;
    }

    protected DeviceCategory buildErrorResponse(int code, String error) {
        // Failure sets only the error code and message on a fresh DeviceCategory; no state flag is
        // set here.
        DeviceCategory deviceCategory = new DeviceCategory();
        deviceCategory.setErrorCode(code);
        deviceCategory.setMessage(error);

        return deviceCategory;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login_log/login_online");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
}
