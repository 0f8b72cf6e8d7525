/*
 * Common base for the SMS backup API requests. It turns off encryption, builds each URL from a
 * fixed host path joined through ApiUrls plus a string resource chosen by the subclass, and sends
 * the parent's two result hooks to parseSuccess and buildFailure.
 */
package com.main.disk.sms.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.ObservableRequestPresenter;
import com.main.common.utils.ApiUrls;

/**
 * 短信备份请求基类
 *
 */
public abstract class BaseSmsRequest<T extends BaseRxModel> extends ObservableRequestPresenter<T> {

    public BaseSmsRequest(Context context) {
        super(context);
        // Assigned after super returns, so this value replaces whatever the parent constructor
        // set.
        useEncryption = false;
    }

    @Override
    public String getBaseUrl() {
        // Read on each call, so the path is the string named by the subclass's getUrlResId.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://smsbackup.storage.example/api/1.0/android/26.1.0"}) + context.getString(getUrlResId());
    }

    protected abstract int getUrlResId();

    /**
     * Parses the body of a successful response.
     */
    protected abstract T parseSuccess(int code, String message);

    /**
     * Builds the result reported when the request fails.
     */
    protected abstract T buildFailure(int code, String message);

    @Override
    protected T errorMessage(int code, String json) {
        // Text passed to this hook is parsed like a success body, so callers receive the same
        // model type either way.
        return parseSuccess(code, json);
    }

    @Override
    protected T parseFailure(int code, String msg) {
        return buildFailure(code, msg);
    }
}
