/*
 * Resets the password with an SMS code by POSTing to "/password/update_by_sms", with retries set
 * to zero and the host prefix disabled. The body is ResetPasswordParameters.toParams() plus the
 * device model and the device ID. Replies are logged and parsed into LoginResult. Failures are
 * logged and returned as a LoginResult with state false.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.os.Build;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.ResetPasswordParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class ResetPasswordBySmsRequest extends BaseAuthRequest {

    public ResetPasswordBySmsRequest(Context context, ResetPasswordParameters resetPasswordParameters) {
        super(context);
        setRetryTimes(0);
        setUseHostPrefix(false);
        String deviceName = Build.MODEL;
        String deviceId = PassportUrls.getDeviceId(context);
        // The store must be replaced before the device keys are added; replacing it afterwards
        // would drop them.
        store = new RequestParams(resetPasswordParameters.toParams());
        store.putString("device", deviceName);
        store.putString("device_id", deviceId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    /**
     * The second parameter is named code here, but it goes to parseJson in the same position that
     * state takes in the other requests.
     */
    @Override
    protected LoginResult errorMessage(int code, String result) {
        Logger.info("找回密码success：" + result);
        return (LoginResult) new LoginResult().parseJson(result, code);
    }

    @Override
    protected LoginResult parseFailure(int errorCode, String errorMessage) {
        Logger.error("找回密码fail, statusCode=" + errorCode + ", errorMessage=" + errorMessage);
        LoginResult result = new LoginResult();
        result.setState(false);
        result.setCode(errorCode);
        result.setNetworkStatusCode(errorCode);
        result.setMessage(errorMessage);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/password/update_by_sms");
    }
}
