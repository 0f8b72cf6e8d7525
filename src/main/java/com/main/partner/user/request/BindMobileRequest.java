/*
 * Binds a mobile number by POSTing to "/user/bind_mobile", whose URL is built with
 * PassportUrls.buildUrl rather than buildApiUrl. The body carries the mobile, the verification
 * code, an optional country code, the device model and the device ID. Replies are logged and
 * parsed into NotifyResult. Failures are logged and returned as a NotifyResult with state false.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.os.Build;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.NotifyResult;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user.util.PassportUrls;

public class BindMobileRequest extends BaseAuthRequest {

    public BindMobileRequest(Context context, BindMobileParameters parameters) {
        super(context);
        store.putString("mobile", parameters.getMobile());
        // The country entry is left out when getCountry() returns null, so getCode() is never
        // called on null.
        if (parameters.getCountry() != null) {
            store.putString("country", String.valueOf(parameters.getCountry().getCode()));
        }
        store.putString("code", parameters.getVerificationCode());

        // Build.MODEL supplies the device model name, which is sent as "device" next to the ID
        // from PassportUrls.
        String deviceName = Build.MODEL;
        String deviceId = PassportUrls.getDeviceId(context);
        store.putString("device", deviceName);
        store.putString("device_id", deviceId);
    }

    @Override
    protected NotifyResult errorMessage(int state, String result) {
        Logger.info("绑定手机success：" + result);
        return (NotifyResult) new NotifyResult().parseJson(result, state);
    }

    @Override
    protected NotifyResult parseFailure(int errorCode, String errorMessage) {
        Logger.error("绑定手机fail, statusCode = " + errorCode + ", errorMessage = " + errorMessage);
        NotifyResult result = new NotifyResult();
        result.setState(false);
        result.setCode(errorCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(errorCode);
        return result;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/user/bind_mobile");
    }
}
