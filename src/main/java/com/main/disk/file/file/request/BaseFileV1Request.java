/*
 * Builds request addresses by joining a fixed version-1.0 API path through ApiUrls with a
 * per-request string resource, so subclasses only supply that resource id through getUrlResId.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;

public abstract class BaseFileV1Request<T extends BaseRxModel> extends RxRequestPresenter<T> {

    public BaseFileV1Request(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/1.0"}) + context.getString(getUrlResId());
    }

    protected abstract int getUrlResId();

}
