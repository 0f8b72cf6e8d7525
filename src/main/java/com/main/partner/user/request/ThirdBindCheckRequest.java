/*
 * Checks whether a third-party account is bound. The ThirdAuthInfo is wrapped in
 * ThirdAuthParameters, whose params replace the store, and the request is POSTed to the
 * /login/openCheck API path. A reply is parsed into a ThirdKeyResult with the current state. A
 * failure yields one with state false, the status code as code and network status code, and the
 * error text as the message. Each path is logged.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.parameters.ThirdAuthParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

/**
 * 第三方账号绑定检查
 */
public class ThirdBindCheckRequest extends BaseAuthRequest<ThirdKeyResult> {

    public ThirdBindCheckRequest(Context context, ThirdAuthInfo thirdAuthInfo) {
        super(context);

        ThirdAuthParameters authParameters = new ThirdAuthParameters(thirdAuthInfo);
        // The new store drops anything the parent constructor placed in it, so only the
        // third-party auth parameters are sent.
        store = new RequestParams(authParameters.toParams());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ThirdKeyResult errorMessage(int currentState, String message) {
        Logger.info("第三方账号绑定检查success：" + message);
        ThirdKeyResult thirdKeyResult = new ThirdKeyResult();
        // parseJson's result replaces the fresh instance and is cast, so it must be a
        // ThirdKeyResult or the cast throws.
        thirdKeyResult = (ThirdKeyResult) thirdKeyResult.parseJson(message, currentState);
        return thirdKeyResult;
    }

    @Override
    protected ThirdKeyResult parseFailure(int statusCode, String errorMessage) {
        Logger.e("第三方账号绑定检查fail，statusCode = " + statusCode + "，errorMessage = " + errorMessage);
        ThirdKeyResult thirdKeyResult = new ThirdKeyResult();
        thirdKeyResult.setState(false);
        thirdKeyResult.setCode(statusCode);
        thirdKeyResult.setMessage(errorMessage);
        thirdKeyResult.setNetworkStatusCode(statusCode);
        return thirdKeyResult;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/openCheck");
    }
}
