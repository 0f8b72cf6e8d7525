/*
 * Fetches a page of login log entries with GET from the /login_log/log API path and returns them
 * as a LoginLogList, built either from the response JSON or from a failure code and message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.device.model.LoginLogList;
import com.main.partner.user.util.PassportUrls;

public class LoginLogRequest extends BaseAuthRequest {
    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public LoginLogRequest(Context context, int offset, int limit) {
        super(context);
        // offset and limit are sent as given, unchecked, as the start and limit values.
        store.putInt("start", offset);
        store.putInt("limit", limit);
    }

    protected LoginLogList parseResponse(int code, String sourceJSON) {
        LoginLogList data = new LoginLogList();
        // parseJson fills this instance; its return value is not used, so the same object is
        // returned.
        data.parseJson(sourceJSON, code);
        return data;
    }

    protected LoginLogList buildErrorResponse(int code, String error) {
        return new LoginLogList(false, code, error);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login_log/log");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
}
