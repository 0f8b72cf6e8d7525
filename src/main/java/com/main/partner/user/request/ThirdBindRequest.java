/*
 * Binds a third-party account. The ThirdBindParameters are both kept in a field and turned into
 * the request store, then POSTed to the /login/openBind API path. The parsed success result and
 * the built failure result both carry the same bindParameters. Whoever receives a
 * ThirdBindCheckResult therefore has the original bind input next to the outcome, whichever way
 * the request ended.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.ThirdBindCheckResult;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

/**
 * 第三方账号绑定
 */
public class ThirdBindRequest extends BaseAuthRequest<ThirdBindCheckResult> {

    /**
     * Kept from the constructor so that both result paths can attach it. It is never changed after
     * construction.
     */
    private ThirdBindParameters bindParameters;

    public ThirdBindRequest(Context context, ThirdBindParameters thirdBindParameters) {
        super(context);

        this.bindParameters = thirdBindParameters;
        store = new RequestParams(thirdBindParameters.toParams());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ThirdBindCheckResult errorMessage(int currentState, String message) {
        Logger.info("第三方账号绑定success：" + message);
        ThirdBindCheckResult thirdBindCheckResult = new ThirdBindCheckResult();
        // The parsed object replaces the fresh one, so bindParameters must be set on the returned
        // instance, after parseJson.
        thirdBindCheckResult = (ThirdBindCheckResult) thirdBindCheckResult.parseJson(message, currentState);
        thirdBindCheckResult.setBindParameters(this.bindParameters);
        return thirdBindCheckResult;
    }

    @Override
    protected ThirdBindCheckResult parseFailure(int statusCode, String errorMessage) {
        Logger.e("第三方账号绑定fail，statusCode = " + statusCode + "，errorMessage = " + errorMessage);
        ThirdBindCheckResult thirdBindCheckResult = new ThirdBindCheckResult();
        thirdBindCheckResult.setState(false);
        thirdBindCheckResult.setCode(statusCode);
        thirdBindCheckResult.setMessage(errorMessage);
        thirdBindCheckResult.setNetworkStatusCode(statusCode);
        // Failure results carry the parameters as well, so the receiver does not need to handle
        // this path differently.
        thirdBindCheckResult.setBindParameters(this.bindParameters);
        return thirdBindCheckResult;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/openBind");
    }
}
