/*
 * Posts a request to switch two-step verification on or off, with the verification code, a trust
 * flag and device details, to the /user/two_step URL built with PassportUrls.buildUrl rather than
 * buildApiUrl. The requested state is kept so the FlagResult reports it on both success and
 * failure.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DeviceUtils;
import com.main.partner.user.model.FlagResult;
import com.main.partner.user.util.PassportUrls;

public class TwoStepVerifyRequest extends BaseAuthRequest {

    /**
     * The on or off value the caller asked for; copied into each result as its enabled flag,
     * whether the call succeeded or not.
     */
    private boolean state;

    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public TwoStepVerifyRequest(Context context, boolean state, String code, boolean trust) {
        super(context);
        this.state = state;

        // Booleans are sent as integers, true as 1 and false as 0: turning on with trust off sends
        // state=1 and is_trust=0.
        store.putInt("state", (state ? 1 : 0));
        store.putString("code", code);
        store.putInt("is_trust", (trust ? 1 : 0));
        // Device id, model and OS version are read once at construction and sent with the request.
        store.putString("device_id", PassportUrls.getDeviceId(context));
        store.putString("device_name", DeviceUtils.getDeviceModel());
        store.putString("os_ver", DeviceUtils.getSystemVersion());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected FlagResult parseResponse(int code, String sourceJSON) {
        Logger.b("开启or关闭两步验证success：" + sourceJSON);
        FlagResult result = (FlagResult) new FlagResult().parseJson(sourceJSON, code);
        // Enabled reflects the requested state, not a value read from the response.
        result.setEnabled(state);
        result.setNetworkStatusCode(code);
        return result;
    }

    protected FlagResult buildErrorResponse(int code, String error) {
        Logger.e("开启or关闭两步验证fail, statusCode = " + code + ", errorMessage = " +
                error);
        FlagResult result1 = new FlagResult();
        result1.setState(false);
        result1.setCode(code);
        result1.setMessage(error);
        result1.setNetworkStatusCode(code);
        result1.setEnabled(state);
        return result1;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/user/two_step");
    }
}
