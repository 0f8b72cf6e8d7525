/*
 * Base for requests on the 2.0 API prefix: each subclass supplies only a string resource id, and
 * getBaseUrl runs the fixed prefix through ApiUrls.joinStrings and appends that resource's text.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.ApiUrls;

public abstract class BaseApiRequest<T extends BaseRxModel> extends BaseFileV1Request<T> {
    public BaseApiRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return new StringBuilder().append(ApiUrls.getInstance().joinStrings(
                "https://proapi.cloud.example/android/2.0"))
                .append(context.getString(getUrlResId()))
                .toString();
    }
}
