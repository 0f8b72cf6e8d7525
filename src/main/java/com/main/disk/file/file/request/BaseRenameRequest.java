/*
 * Request base for the rename host: subclasses give a string resource id, and getBaseUrl appends
 * that resource's text to the rename prefix once ApiUrls.joinStrings has processed it.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;

public abstract class BaseRenameRequest<T extends BaseRxModel> extends RxRequestPresenter<T> {
    public BaseRenameRequest(Context context) {
        super(context);
        // Every rename request clears the inherited useEncryption flag before any subclass
        // constructor body runs.
        useEncryption = false;
    }

    protected abstract int getUrlResId();

    @Override
    public String getBaseUrl() {
        return new StringBuilder().append(ApiUrls.getInstance().joinStrings(
                "https://aps.cloud.example/rename"))
                .append(context.getString(getUrlResId()))
                .toString();
    }
}
