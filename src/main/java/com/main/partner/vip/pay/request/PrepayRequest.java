/*
 * An async request to a caller-given URL. It sends either a single "data" parameter or an
 * appId/prepayId pair, depending on the constructor used. Both failure hooks return the raw
 * response body unchanged as the result.
 */
package com.main.partner.vip.pay.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;

public class PrepayRequest extends AsyncResultPresenter<String> {
    private String url;


    public PrepayRequest(Context context, String url, String data) {
        super(context);
        this.url = url;
        store.putString("data", data);
    }

    /**
     * The two overloads differ only in argument count, so three strings select the "data" form.
     */
    public PrepayRequest(Context context, String url, String appId, String prepayId) {
        super(context);
        this.url = url;
        store.putString("appId", appId);
        store.putString("prepayId", prepayId);
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    protected String errorMessage(int httpCode, String body) {
        return body;
    }

    @Override
    protected String parseFailure(int retryCode, String body) {
        return body;
    }
}
