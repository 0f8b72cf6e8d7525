/*
 * Checks an account identifier by POSTing it, with an optional country, to "/check/account". The
 * constructor also keeps both inputs in fields, so the parsed result and the failure result each
 * carry them back. Parsing a reply switches off retry-on-error for this request object.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.UserIdResult;
import com.main.partner.user.util.PassportUrls;

public class CheckAccountRequest extends BaseAuthRequest {

    /**
     * Set once in the constructor and read by both result builders.
     */
    private String account;

    private String country;

    public CheckAccountRequest(Context context, String account, String country) {
        super(context);
        this.account = account;
        this.country = country;
        store.putString("account", account);
        if (!TextUtils.isEmpty(country)) {
            store.putString("country", country);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected UserIdResult errorMessage(int state, String result) {
        UserIdResult idResult = (UserIdResult) new UserIdResult().parseJson(result, state);
        idResult.setEmail(account);
        idResult.setPhone(country);
        // This runs only on the parsed-reply path, so the retry-on-error flag keeps its inherited
        // value until a reply is parsed.
        setRetryOnError(false);
        return idResult;
    }

    @Override
    protected UserIdResult parseFailure(int errorCode, String errorMessage) {
        UserIdResult result = new UserIdResult();
        result.setState(false);
        result.setCode(errorCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(errorCode);
        result.setEmail(account);
        result.setPhone(country);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/check/account");
    }
}
