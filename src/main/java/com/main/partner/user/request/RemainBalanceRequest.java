/*
 * Queries the remaining balance at "/code/remain_balance" with a GET whose URL comes from
 * buildUrl. Replies are parsed into ContentResult. Failures give a ContentResult with state false
 * and the status code as both code and network status code.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.ContentResult;
import com.main.partner.user.util.PassportUrls;

public class RemainBalanceRequest extends BaseAuthRequest {

    public RemainBalanceRequest(Context context, String mobile, String country, String tpl) {
        super(context);
        // The three keys are checked independently. For example, with mobile "" and country "86",
        // only country is sent; with all three null or empty, the GET carries none of them.
        if (!TextUtils.isEmpty(mobile)) {
            store.putString("mobile", mobile);
        }
        if (!TextUtils.isEmpty(country)) {
            store.putString("country", country);
        }
        if (!TextUtils.isEmpty(tpl)) {
            store.putString("tpl", tpl);
        }
    }

    @Override
    protected ContentResult errorMessage(int state, String result) {
        return (ContentResult) new ContentResult().parseJson(result, state);
    }

    @Override
    protected ContentResult parseFailure(int errorCode, String errorMessage) {
        ContentResult result = new ContentResult();
        result.setState(false);
        result.setCode(errorCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(errorCode);
        return result;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/code/remain_balance");
    }
}
