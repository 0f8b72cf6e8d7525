/*
 * Blocking ApiRequest: requestSync sends with sync set, and the onSuccess and onFailure overrides
 * store the outcome in a RequestResult handed back to the caller; request is overridden to do
 * nothing.
 */
package com.main.common.component.base;

import android.content.Context;

import com.melverel.net.model.RequestParams;

public abstract class SyncApiRequest extends ApiRequest {

    private RequestResult result;

    public SyncApiRequest(Context context) {
        this(new RequestParams(), context);
    }

    public SyncApiRequest(RequestParams store, Context context) {
        super(store, context);
    }

    @Override
    @Deprecated
    public void request(HttpMethod httpMethod) {

    }

    public RequestResult requestSync(HttpMethod httpMethod) {
        send(getCallback(), true, httpMethod);
        // When no callback stored a result, a failure with code 0 and empty text is recorded
        // before returning.
        if (result == null) {
            onFailure(0, "");
        }
        return result;
    }

    @Override
    public void onSuccess(int code, String response) {
        result = new RequestResult(code, response, true);
    }

    @Override
    public void onFailure(int code, String response) {
        result = new RequestResult(code, response, false);
    }
}
