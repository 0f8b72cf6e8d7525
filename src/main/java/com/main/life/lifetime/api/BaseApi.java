/*
 * Base for the life API requests. The request URL comes from ApiUrls.calendarApiUrl applied to the
 * string resource id that each subclass supplies through getUrlResId.
 */
package com.main.life.lifetime.api;

import android.content.Context;

import androidx.annotation.StringRes;

import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.RxResult;
import com.main.common.utils.ApiUrls;

/**
 * Api请求的基类
 */
public abstract class BaseApi<T extends RxResult> extends RxRequestPresenter<T> {

    public BaseApi(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().calendarApiUrl(getUrlResId());
    }

    @StringRes
    protected abstract int getUrlResId();

}
