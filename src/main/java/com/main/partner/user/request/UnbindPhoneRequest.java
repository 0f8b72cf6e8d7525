/*
 * Posts a verification code to the /user/ubind URL, built with PassportUrls.buildUrl, to unbind
 * the phone, and returns a TaskResult parsed from the reply or built from a failure.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.TaskResult;
import com.main.partner.user.util.PassportUrls;

public class UnbindPhoneRequest extends BaseAuthRequest {
    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public UnbindPhoneRequest(Context context, String code) {
        super(context);
        // The code is passed through as given, without checks.
        store.putString("code", code);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/user/ubind");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected TaskResult parseResponse(int code, String sourceJSON) {
        // Logs the full response JSON before parsing it.
        Logger.b("解绑手机success：" + sourceJSON);
        return (TaskResult) new TaskResult().parseJson(sourceJSON, code);
    }

    protected TaskResult buildErrorResponse(int code, String error) {
        Logger.e("解绑手机fail, statusCode = " + code + ", errorMessage = " + error);
        // Failure sets a false state, the code in both code fields and the error text as message,
        // after logging both at error level.
        TaskResult result1 = new TaskResult();
        result1.setState(false);
        result1.setCode(code);
        result1.setMessage(error);
        result1.setNetworkStatusCode(code);
        return result1;
    }
}
