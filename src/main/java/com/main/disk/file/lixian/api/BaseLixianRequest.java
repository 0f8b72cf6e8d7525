/*
 * Base for requests whose URL is a fixed service root, passed through ApiUrls.joinStrings,
 * followed by a path taken from a string resource that each subclass names through getPathResId.
 */
package com.main.disk.file.lixian.api;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;

public abstract class BaseLixianRequest<T extends BaseRxModel> extends RxRequestPresenter<T> {

    public BaseLixianRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // A resource id of 0 adds nothing, so the request goes to the bare root.
        return new StringBuilder().append(ApiUrls.getInstance().joinStrings(new String[]{"https://lixian.netdisk.example/lixian/"}))
                .append(getPathResId() == 0 ? "" : context.getString(getPathResId())).toString();
    }

    /**
     * String resource of the path appended to the base url, or 0 for none.
     */
    protected abstract int getPathResId();
}
