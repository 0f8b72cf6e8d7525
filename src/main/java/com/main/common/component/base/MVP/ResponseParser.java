package com.main.common.component.base.MVP;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RequestResult;
import com.main.common.component.base.SyncApiRequest;
import com.melverel.net.model.RequestParams;

public abstract class ResponseParser<T> extends SyncApiRequest {

    public ResponseParser(Context context) {
        this(new RequestParams(), context);
    }

    public ResponseParser(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    /**
     * This is a blocking request, so it must be called off the main thread.
     */
    public T parseResponse(HttpMethod method) {
        RequestResult rawResult = super.requestSync(method);
        // As in AsyncResultPresenter, a successful result goes to errorMessage and a failed one to
        // parseFailure; subclasses implement these names according to that mapping.
        return rawResult.isSuccess()
                ? errorMessage(rawResult.getCode(), rawResult.getMessage())
                : parseFailure(rawResult.getCode(), rawResult.getMessage());
    }

    protected abstract T errorMessage(int code, String msg);

    protected abstract T parseFailure(int code, String msg);

}
