/*
 * Fetches the sign rank with a GET and decodes the reply into a SignStatusModel. All three hooks
 * end in the same parseJson call on the raw body, so the status code plays no part in the result.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.settings.model.SignStatusModel;
import com.oblefen.androidclient.R;

public class SignRankRequest extends RxRequestPresenter {

    public SignRankRequest(Context context) {
        super(context);
    }

    @Override
    protected Object errorMessage(int state, String result) {
        return parseResponse(state, result);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object parseFailure(int state, String result) {
        return failResponse(state, result);
    }

    protected SignStatusModel parseResponse(int state, String result) {
        SignStatusModel signModel = new SignStatusModel();
        signModel = (SignStatusModel) signModel.parseJson(result);
        return signModel;
    }

    protected SignStatusModel failResponse(int state, String result) {
        SignStatusModel signModel = new SignStatusModel();
        // Failure bodies are parsed exactly like successful ones. The cast throws
        // ClassCastException if parseJson returns another type.
        signModel = (SignStatusModel) signModel.parseJson(result);
        return signModel;
    }

    @Override
    public String getBaseUrl() {
        // The URL is built by ApiUrls under the v1 API from the get_sign_rank string resource.
        return ApiUrls.getInstance().apiV1Url(new int[]{R.string.get_sign_rank});
    }
}
