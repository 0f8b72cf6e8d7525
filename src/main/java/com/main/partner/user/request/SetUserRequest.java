/*
 * Saves user profile fields. The constructor replaces the parameter store with one built from
 * ProfileParameters.toMap, and the request is POSTed to a fixed absolute address rather than a
 * PassportUrls path. A reply is parsed into an EmptyDataResponse with the current state. A failure
 * yields one with state false and the status code as both code and network status code.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.EmptyDataResponse;
import com.main.partner.user.parameters.ProfileParameters;
import com.melverel.net.model.RequestParams;

/**
 * 设置用户信息
 */
public class SetUserRequest extends BaseAuthRequest<EmptyDataResponse> {

    public SetUserRequest(Context context, ProfileParameters profileParameters) {
        super(context);

        // Replacing store discards whatever it held after super(context), so only the profile map
        // is sent.
        store = new RequestParams(profileParameters.toMap());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected EmptyDataResponse errorMessage(int currentState, String message) {
        EmptyDataResponse dataResponse = new EmptyDataResponse();
        // The cast requires parseJson to return an EmptyDataResponse.
        return (EmptyDataResponse) dataResponse.parseJson(message, currentState);
    }

    @Override
    protected EmptyDataResponse parseFailure(int statusCode, String errorMessage) {
        EmptyDataResponse dataResponse = new EmptyDataResponse();
        dataResponse.setState(false);
        dataResponse.setCode(statusCode);
        dataResponse.setMessage(errorMessage);
        dataResponse.setNetworkStatusCode(statusCode);
        return dataResponse;
    }

    @Override
    public String getApiPath() {
        return "https://my.netdisk.example/proapi/3.0/index.php?method=set_user";
    }
}
