/*
 * Sends a POST with no added parameters to the /user/unbind_qq API path and returns an
 * EmptyDataModel, parsed from the reply or built from a failure code and message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.EmptyDataModel;
import com.main.partner.user.util.PassportUrls;

public class UnbindQqRequest extends BaseAuthRequest {

    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    /**
     * Nothing is added to store, so only the superclass's parameters are sent.
     */
    public UnbindQqRequest(Context context) {
        super(context);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/user/unbind_qq");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected EmptyDataModel parseResponse(int code, String sourceJSON) {
        return (EmptyDataModel) new EmptyDataModel().parseJson(sourceJSON, code);
    }

    protected EmptyDataModel buildErrorResponse(int code, String message) {
        // Only message, network status code and a false state are set; the code field is left
        // unset.
        EmptyDataModel result = new EmptyDataModel();
        result.setMessage(message);
        result.setNetworkStatusCode(code);
        result.setState(false);
        return result;
    }
}
