/*
 * Calls the radar-protocol endpoint on the 2.0 API with whatever HTTP method the caller passes to
 * the constructor. Typed to BaseRxModel, it parses reply text with parseBody and wraps failure
 * text with buildMessage.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;

public class RadarProtocolRequest extends BaseFileV1Request<BaseRxModel> {
    @Override
    protected BaseRxModel parseFailure(int code, String responseString) {
        return buildMessage(code, responseString);
    }

    @Override
    protected BaseRxModel errorMessage(int code, String errorString) {
        return parseBody(code, errorString);
    }

    /**
     * Package-private and not final; getHttpMethod returns it unchanged, so whatever the
     * constructor received, null included, reaches the base request.
     */
    HttpMethod httpMethod;

    @Override
    protected int getUrlResId() {
        return R.string.url_radar_protocol;
    }

    protected BaseRxModel parseBody(int code, String errorString) {
        // Null or empty text yields state false without parsing.
        if (TextUtils.isEmpty(errorString)) {
            BaseRxModel model = new BaseRxModel();
            model.setState(false);
            return model;
        } else {
            BaseRxModel model = new BaseRxModel();
            model.parseJson(errorString);
            return model;
        }
    }

    protected BaseRxModel buildMessage(int code, String responseString) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(responseString);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return httpMethod;
    }

    @Override
    public String getBaseUrl() {
        return new StringBuilder().append(ApiUrls.getInstance().joinStrings(
                "https://proapi.cloud.example/android/2.0"))
                .append(context.getString(getUrlResId()))
                .toString();
    }

    public RadarProtocolRequest(Context context, HttpMethod method) {
        super(context);
        setCacheOnly(true);
        httpMethod = method;

    }
}
