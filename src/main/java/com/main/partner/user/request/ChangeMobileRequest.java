/*
 * Changes the mobile number by POSTing the mobile, the verification code and an optional country
 * to "/user/bind". Replies are logged and parsed into NotifyResult. Failures are logged and
 * wrapped in a NotifyResult with state false and the status code as both code and network status
 * code.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.NotifyResult;
import com.main.partner.user.util.PassportUrls;

public class ChangeMobileRequest extends BaseAuthRequest {

    public ChangeMobileRequest(Context context, String mobile, String country, String verifyCode) {
        super(context);
        store.putString("mobile", mobile);
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the country key is
        // omitted and no country field is sent.
        if (!TextUtils.isEmpty(country)) {
            store.putString("country", country);
        }
        store.putString("code", verifyCode);
    }

    @Override
    protected NotifyResult errorMessage(int state, String result) {
        Logger.info("更换手机success：" + result);
        return (NotifyResult) new NotifyResult().parseJson(result, state);
    }

    @Override
    protected NotifyResult parseFailure(int errorCode, String errorMessage) {
        Logger.error("更换手机fail, statusCode = " + errorCode + ", errorMessage = " + errorMessage);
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
        return PassportUrls.buildUrl("/user/bind");
    }
}
