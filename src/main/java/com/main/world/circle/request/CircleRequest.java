/*
 * Shared base for the circle/group requests: it adds client identification parameters and builds
 * the target URL from a string resource plus an optional per-request path. Subclasses fill in
 * their own parameters after calling super, and must supply getApiPath.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.RxResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public abstract class CircleRequest<T extends RxResult> extends RxRequestPresenter<T> {

    public CircleRequest(Context context) {
        super(context);
        // Version, platform and client are written before any subclass parameters, so every
        // request built through this constructor carries them.
        store.putString("ver", "26.1.0");
        store.putString("platform", "0");
        store.putString("client", "Android");
    }

    public CircleRequest(RequestParams requestParams, Context context) {
        // This variant writes the same three fields into the passed-in params object rather than
        // into store.
        super(requestParams, context);
        requestParams.putString("ver", "26.1.0");
        requestParams.putString("platform", "0");
        requestParams.putString("client", "Android");
    }

    @Override
    public String getBaseUrl() {
        // When getApiPath returns null or "", only the base string is used; otherwise the path is
        // appended with no separator, so the resource must end where the path begins.
        String newUrl = getBaseUrl2();
        String apiPath = getApiPath();
        if (!TextUtils.isEmpty(apiPath)) {
            newUrl += apiPath;
        }

        return newUrl;
    }

    public String getBaseUrl2() {
        return context.getString(R.string.contact_api_get_signature);
    }

    public abstract String getApiPath();
}
