/*
 * Sends a POST and turns the reply into a BaseResponse, falling back to the localized
 * network-exception text whenever the body can't be read. errorMessage reuses the success parser,
 * while parseFailure builds a response from the status code alone and ignores the body.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.world.circle.model.BaseResponse;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

public class CirclePostRequest extends RxRequestPresenter {

    public CirclePostRequest(Context context, RequestParams params) {
        super(params, context);
    }

    @Override
    protected Object errorMessage(int state, String result) {
        return parseResponse(state, result);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected Object parseFailure(int state, String result) {
        return failResponse(state, result);
    }

    protected BaseResponse parseResponse(int state, String result) {
        BaseResponse response = null;
        // Any exception from the parsing constructor, such as one from a malformed body, yields an
        // empty BaseResponse that carries only the network-exception message. The status code is
        // ignored on this path.
        try {
            response = new BaseResponse(result);
        } catch (Exception e) {
            response = new BaseResponse();
            response.setMessage(context.getString(R.string.network_exception));
        }
        return response;
    }

    protected BaseResponse failResponse(int state, String result) {
        BaseResponse response = new BaseResponse();
        response.setCode(state);
        response.setMessage(context.getString(R.string.network_exception));
        return response;
    }

    @Override
    public String getBaseUrl() {
        StringBuffer apiUrl = new StringBuffer();
        // The host is chosen again on every call: the plain-HTTP endpoint when
        // isFeatureDisabledTwo is true and the HTTPS one otherwise. The path is the same either
        // way.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            apiUrl.append("http://api-rc.clouddisk.example/proapi/3.0/index.php");
        } else {
            apiUrl.append("https://api.clouddisk.example/proapi/3.0/index.php");
        }
        return apiUrl.toString();
    }
}
