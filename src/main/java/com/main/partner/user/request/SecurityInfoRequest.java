/*
 * Fetches the user's security information by POSTing the device id to the PassportUrls path
 * /user/sercurity. errorMessage parses a server reply into SecurityInfo with the current state.
 * parseFailure builds a failed SecurityInfo from the status code and error text. Both paths log
 * what they receive.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.util.PassportUrls;

/**
 * 获取安全用户信息
 */
public class SecurityInfoRequest extends BaseAuthRequest<SecurityInfo> {

    public SecurityInfoRequest(Context context) {
        super(context);
        store.put("device_id", PassportUrls.getDeviceId(context));
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected SecurityInfo errorMessage(int currentState, String message) {
        Logger.info("获取安全用户信息success：" + message);
        SecurityInfo securityInfo = new SecurityInfo();
        // The result of parseJson is cast to SecurityInfo, so it must return that type.
        return (SecurityInfo) securityInfo.parseJson(message, currentState);
    }

    @Override
    protected SecurityInfo parseFailure(int statusCode, String errorMessage) {
        Logger.e("获取安全用户信息fail， statusCode = " + statusCode + "， errorMessage = " + errorMessage);
        SecurityInfo securityInfo = new SecurityInfo();
        securityInfo.setState(false);
        securityInfo.setCode(statusCode);
        securityInfo.setMessage(errorMessage);
        // The status code fills both code and network status code, matching the other auth
        // requests in this package.
        securityInfo.setNetworkStatusCode(statusCode);
        return securityInfo;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/user/sercurity");
    }
}
