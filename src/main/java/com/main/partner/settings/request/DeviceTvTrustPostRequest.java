/*
 * POSTs to the TV-device trust endpoint and decodes the reply into a TrustedModel. The success,
 * error and failure hooks all end in the same parseJson call on the raw body. The status code
 * passed in is never used, so only the body shapes the result.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.settings.model.TrustedModel;
import com.oblefen.androidclient.R;

public class DeviceTvTrustPostRequest extends RxRequestPresenter {

    public DeviceTvTrustPostRequest(Context context) {
        super(context);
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

    protected TrustedModel parseResponse(int state, String result) {
        TrustedModel trustedModel = new TrustedModel();
        trustedModel = (TrustedModel) trustedModel.parseJson(result);
        return trustedModel;
    }

    protected TrustedModel failResponse(int state, String result) {
        TrustedModel trustedModel = new TrustedModel();
        // Identical to parseResponse. The cast assumes parseJson hands back a TrustedModel and
        // throws ClassCastException otherwise.
        trustedModel = (TrustedModel) trustedModel.parseJson(result);
        return trustedModel;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(new int[]{R.string.get_device_tv_trust});
    }
}
