package com.main.partner.user.user.task;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

/**
 * Account request that hands its result to a ResultCallback: subclasses parse the reply in
 * onSuccess/onFailure and name their address in getBaseUrl.
 */
public abstract class BaseUserTask extends ApiRequest {

    /**
     * The same callback as {@link #callback}, under the name some subclasses use.
     */
    protected final ResultCallback dispatcher;

    public BaseUserTask(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
        this.dispatcher = callback;
    }

    /**
     * The message shown when a reply can't be parsed.
     */
    protected String getErrorMessage() {
        return context.getString(R.string.parse_exception_message);
    }

    protected String prepareRequest() {
        return getErrorMessage();
    }

    protected Object createErrorResult() {
        return getErrorMessage();
    }
}
