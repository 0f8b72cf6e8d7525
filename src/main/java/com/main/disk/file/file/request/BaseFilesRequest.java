/*
 * Request base that extends RxRequestPresenter directly and declares the abstract getUrlResId
 * itself. Its getBaseUrl runs a files prefix ending in a slash through ApiUrls.joinStrings and
 * appends the subclass's resource string.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;

public abstract class BaseFilesRequest<T extends BaseRxModel> extends RxRequestPresenter<T> {
    public BaseFilesRequest(Context context) {
        super(context);

    }

    protected abstract int getUrlResId();

    @Override
    public String getBaseUrl() {
        return new StringBuilder().append(ApiUrls.getInstance().joinStrings(
                "https://proapi.cloud.example/android/files/"))
                .append(context.getString(getUrlResId()))
                .toString();
    }
}
