/*
 * Common base for the collect requests: it keeps the given path, turns encryption off for every
 * subclass, and builds endpoint URLs from string resource ids.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.cloudcollect.model.ApiResponse;

public abstract class NewsRequest<T extends ApiResponse> extends AsyncResultPresenter<T> {
    private String path;

    public NewsRequest(Context context, String path) {
        super(context);
        this.path = path;
        useEncryption = false;
    }

    /**
     * Resolves one or more resource ids into a URL through ApiUrls.picknewsUrl.
     */
    protected String getApiUrl(int... resIds) {
        return ApiUrls.getInstance().picknewsUrl(resIds);
    }
}
