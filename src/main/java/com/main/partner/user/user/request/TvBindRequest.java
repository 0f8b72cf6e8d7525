package com.main.partner.user.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.BaseResponse;
import com.main.partner.user.request.BaseAuthRequest;
import com.main.partner.user.user.constant.BindAction;
import com.main.partner.user.util.PassportUrls;

import org.json.JSONObject;

/**
 * Signs a TV in to the account with the code it shows, signs it out, or asks whether one is signed
 * in; the answer tells whether a TV is bound and its name.
 */
public class TvBindRequest extends BaseAuthRequest<TvBindRequest.Result> {

    private final BindAction action;

    public TvBindRequest(Context context, BindAction action, String code) {
        super(context);
        this.action = action;
        store.putString("code", code);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return action == BindAction.check ? HttpMethod.Get : HttpMethod.Post;
    }

    @Override
    protected Result errorMessage(int state, String result) {
        return new Result().parseJson(result, state);
    }

    @Override
    protected Result parseFailure(int errorCode, String errorMessage) {
        Result result = new Result();
        result.setState(false);
        result.setCode(errorCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(errorCode);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/tv/" + action.name());
    }

    public static class Result extends BaseResponse {
        private boolean bound;
        private String deviceName;

        public boolean isBound() {
            return bound;
        }

        public String getDeviceName() {
            return deviceName;
        }

        @Override
        protected void parseData(JSONObject json) {
            bound = json.optBoolean("is_bind") || json.optInt("is_bind") == 1;
            deviceName = json.optString("device_name");
        }
    }
}
