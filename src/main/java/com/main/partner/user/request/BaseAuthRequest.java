/*
 * Adds an optional host-swapping retry to RxRequestPresenter requests, where subclasses supply the
 * URL through getApiPath. request clears the subdomain, builds the call through the superclass
 * and, in prefix mode, wraps it with retryWhen and a NetworkRetryFunc whose callback writes the
 * subdomain field that getBaseUrl reads. setRetryTimes splits the retry count between this wrapper
 * and the inherited retryLimit depending on the mode, so setUseHostPrefix has to be called first.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.RxResult;
import com.main.partner.user.login.NetworkRetryFunc;
import com.melverel.net.model.RequestParams;
import rx.Observable;
import rx.functions.Action1;

/**
 * Base request that, when enabled, retries with a different host prefix.
 */

public abstract class BaseAuthRequest<T extends RxResult> extends RxRequestPresenter<T> {

    /**
     * Retry count given to NetworkRetryFunc; it is only set while useHostPrefix is true and
     * otherwise stays 0.
     */
    private int retryTimes;
    private boolean useHostPrefix;
    /**
     * Shared between the retry callback and getBaseUrl; an empty value leaves the API path
     * unchanged.
     */
    private String subdomain;

    public BaseAuthRequest(Context context) {
        super(context);
        setUseHostPrefix(true);
        setRetryTimes(1);
    }

    /**
     * Leaves prefix mode off and retryTimes at 0, so retries rest on the superclass's retryLimit.
     */
    public BaseAuthRequest(RequestParams params, Context context) {
        super(params, context);
    }

    public void setUseHostPrefix(boolean useHostPrefix) {
        this.useHostPrefix = useHostPrefix;
    }

    /**
     * Reads useHostPrefix at call time: in prefix mode the count goes to retryTimes and retryLimit
     * is zeroed, so both retry paths never apply at once.
     */
    public void setRetryTimes(int retryTimes) {
        if (useHostPrefix) {
            this.retryTimes = retryTimes;
            retryLimit = 0;
        } else {
            retryLimit = retryTimes;
        }
    }

    @Override
    public Observable<T> request(HttpMethod method, RequestParams params) {
        // Reset on each call so a subdomain picked during an earlier request's retries does not
        // carry into this one.
        subdomain = "";
        final Observable request = super.request(method, params);
        if (useHostPrefix) {
            return request.retryWhen(new NetworkRetryFunc(retryTimes, (Action1<String>) BaseAuthRequest.this::setSubdomain));
        }
        return request;
    }

    private void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    @Override
    public String getBaseUrl() {
        return useHostPrefix ? applyHostPrefix(getApiPath(), subdomain) : getApiPath();
    }

    public abstract String getApiPath();

    // Replaces the host's leading two-character prefix with the given subdomain
    protected static String applyHostPrefix(String url, String subdomain) {
        if (TextUtils.isEmpty(url)) return url;

        // TextUtils.isEmpty covers null too; an empty subdomain, a URL without exactly one "://"
        // and a host that already starts with the subdomain all return the input unchanged.
        if (!TextUtils.isEmpty(subdomain)) {
            String urlPart[] = url.split("://");
            if (urlPart.length == 2) {
                String urlPath = urlPart[1];
                String scheme = urlPart[0];
                if (!TextUtils.isEmpty(urlPath)) {
                    if (!urlPath.startsWith(subdomain)) {
                        for (String mSubdomain : NetworkRetryFunc.prefixes)
                            if (urlPath.substring(0, 2).equals(mSubdomain)) {
                                urlPath = urlPath.substring(2, urlPath.length());
                                break;
                            }
                        return scheme + "://" + subdomain + urlPath;
                    }
                }
            }
        }
        return url;
    }
}
