/*
 * Base for the certificate endpoints. It builds every URL from a fixed API prefix passed through
 * ApiUrls plus a path string resource supplied by the subclass, and it turns encryption off. It
 * also routes the presenter's two result hooks to the subclass's parseResponse and
 * buildErrorResult.
 */
package com.main.disk.certificate.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.ObservableRequestPresenter;
import com.main.common.utils.ApiUrls;

/**
 * 证件请求基类
 *
 */
public abstract class CertRequest<T extends BaseRxModel> extends ObservableRequestPresenter<T> {

    public CertRequest(Context context) {
        super(context);
        // This is set after super, so it replaces whatever value the parent constructor chose.
        this.useEncryption = false;
    }

    @Override
    public String getBaseUrl() {
        // The full address is the joined prefix followed directly by the subclass's path string,
        // with no separator added here.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://credentials.cloud.example/api/1.0/android/26.1.0"}) + context.getString(getUrlResId());
    }

    protected abstract int getUrlResId();

    /**
     * Parses the body of a successful response.
     */
    protected abstract T parseResponse(int apiCode, String json);

    /**
     * Builds the result reported when the request fails.
     */
    protected abstract T buildErrorResult(int errorCode, String errorMessage);

    /**
     * An error-coded response body goes through the same parser as a success, so the model keeps
     * the server's own code and message.
     */
    @Override
    protected T errorMessage(int code, String json) {
        return parseResponse(code, json);
    }

    /**
     * The hook that receives only a code and a message builds the subclass's error model instead.
     */
    @Override
    protected T parseFailure(int code, String msg) {
        return buildErrorResult(code, msg);
    }
}
