/*
 * Sets a new password authorized by an SMS code, POSTing the new password, the code, and this
 * device's model name and id, and returns a ConfirmResponse.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.os.Build;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.ConfirmResponse;
import com.main.partner.user.util.PassportUrls;

public class PasswordUpdateBySmsRequest extends BaseAuthRequest<ConfirmResponse> {
    public PasswordUpdateBySmsRequest(Context context, String password, String code) {
        super(context);
        setUseHostPrefix(false);

        // Build.MODEL is the device model name reported by the Android platform; it is sent as
        // device next to the id from PassportUrls.getDeviceId.
        String deviceName = Build.MODEL;
        String deviceId = PassportUrls.getDeviceId(context);
        store.put("device", deviceName);
        store.put("device_id", deviceId);
        // Unlike PasswordUpdateByOldRequest, nothing is hashed here: the new password and the code
        // go into the store as given.
        store.put("new_password", password);
        store.put("code", code);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected ConfirmResponse errorMessage(int statusCode, String response) {
        return new ConfirmResponse().parseJson(response, statusCode);
    }

    protected ConfirmResponse parseFailure(int statusCode, String errorMessage) {
        ConfirmResponse response = new ConfirmResponse();
        response.setState(false);
        response.setCode(statusCode);
        response.setMessage(errorMessage);
        response.setNetworkStatusCode(statusCode);
        return response;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/password/update_by_sms");
    }
}
