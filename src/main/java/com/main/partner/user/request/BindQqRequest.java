/*
 * Posts the signed QQ bind parameters to the /user/bind_qq API path, with the base class's
 * host-prefix retry, and turns both server replies and failures into EmptyResultModel objects.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.EmptyResultModel;
import com.main.partner.user.parameters.SignedAccessParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class BindQqRequest extends BaseAuthRequest {

    /**
     * Hands the body to parseResponse, so it goes through the same JSON parsing as a success.
     */
    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public BindQqRequest(Context context, SignedAccessParameters parameters) {
        super(context);
        // Replaces the params object the superclass created, so anything put into store before
        // this line is dropped.
        store = new RequestParams(parameters.buildParams());
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/user/bind_qq");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected EmptyResultModel parseResponse(int code, String sourceJSON) {
        return (EmptyResultModel) new EmptyResultModel().parseJson(sourceJSON, code);
    }

    /**
     * Sets message, network status code and a false state; the model's code field is not set here.
     */
    protected EmptyResultModel buildErrorResponse(int code, String message) {
        EmptyResultModel result = new EmptyResultModel();
        result.setMessage(message);
        result.setNetworkStatusCode(code);
        result.setState(false);
        return result;
    }
}
