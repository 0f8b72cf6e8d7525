/*
 * Base for the legend requests. Each subclass supplies getBaseUrl, mostly through buildUrl, and
 * the two parsing methods. The parsed result reaches the listener set through handleResponse.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.component.base.MVP.OnFinishListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

public abstract class BaseLegendApi<T> extends AsyncResultPresenter<T> {

    public BaseLegendApi(Context context) {
        super(context);
    }

    public BaseLegendApi(RequestParams params, Context context) {
        super(params, context);
        // Only this constructor turns encryption off. The context-only constructor leaves
        // useEncryption as the parent sets it.
        useEncryption = false;
    }

    /** Same as {@link #setCallback}: the listener gets the parsed result on the main thread. */
    public void handleResponse(OnFinishListener<T> listener) {
        setCallback(listener);
    }

    /**
     * Starts with a host and API version prefix, then appends the text of each string resource in
     * order. For example, buildUrl(a, b) gives the prefix, then a's text, then b's. With no ids it
     * gives just the prefix.
     */
    protected synchronized String buildUrl(int... strRes) {
        StringBuffer urlBuffer = new StringBuffer();
        // The settings flag chooses between two hosts. The one used when the flag is on is reached
        // over plain http.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            urlBuffer.append("http://portal-staging.example/api/1.0/android/26.1.0");
        } else {
            urlBuffer.append("https://portal.example/api/1.0/android/26.1.0");
        }

        for (int res : strRes) {
            urlBuffer.append(DiskApplication.getInstance().getString(res));
        }
        return urlBuffer.toString();
    }

}
