/*
 * Base for requests whose URL starts with the files prefix: getBaseUrl runs that prefix through
 * ApiUrls.joinStrings and appends the string resource chosen by the subclass's getUrlResId.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.ApiUrls;

public abstract class BaseFileRequest<T extends BaseRxModel> extends BaseFileV1Request<T> {
    public BaseFileRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return new StringBuilder().append(ApiUrls.getInstance().joinStrings(
                "https://proapi.cloud.example/android/files"))
                .append(context.getString(getUrlResId()))
                .toString();
    }

}
