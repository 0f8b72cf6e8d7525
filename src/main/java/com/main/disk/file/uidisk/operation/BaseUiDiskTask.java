/*
 * Base request type that adds two localized error-message helpers, read through the context
 * inherited from ApiRequest, for network failures and unparseable replies.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

public abstract class BaseUiDiskTask extends ApiRequest {
    public BaseUiDiskTask(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    protected String getNetworkErrorMessage() {
        return context.getString(R.string.network_exception_message);
    }

    protected String getParseErrorMessage() {
        return context.getString(R.string.parse_exception_message);
    }
}
