package com.main.common.component.base;

import android.content.Context;

import com.main.common.component.base.MVP.ResponseParser;
import com.melverel.net.model.RequestParams;

/**
 * 使用 observable请求
 */
public abstract class ObservableRequestPresenter<T extends RxResult> extends ResponseParser<T> {

    /**
     * No setter changes this, so an error result always reaches the subscriber as a
     * ResultException.
     */
    private boolean retryOnError = true;

    protected abstract HttpMethod getHttpMethod();

    public ObservableRequestPresenter(Context context) {
        super(context);
    }

    public ObservableRequestPresenter(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    public b.a.a.b.c_2<T> createRequest() {
        HttpMethod httpMethod = getHttpMethod();
        if (httpMethod == null) {
            throw new IllegalArgumentException("Please set HttpRequestType first.");
        }
        return request(httpMethod, null);
    }

    public b.a.a.b.c_2<T> request(HttpMethod httpMethod, RequestParams params) {
        if (params != null) {
            // A non-null params replaces the presenter's stored params for this call and for every
            // later call.
            requestParams = params;
        }
        // BUFFER backpressure keeps the single result even if downstream has not requested it yet.
        return b.a.a.b.c_2.a(subscriber -> this.emitResult(httpMethod, subscriber),
                b.a.a.b.a_2.BUFFER);
    }

    private void emitResult(HttpMethod httpMethod, b.a.a.b.d_2 subscriber) {
        // The response is parsed synchronously on whatever thread subscribes.
        RxResult result = (RxResult) parseResponse(httpMethod);
        if (retryOnError && result.isRxError()) {
            // Error results end the stream with onError, so no onNext or onComplete follows.
            subscriber.a(ResultException.wrap(result));
            return;
        }
        subscriber.a(result);
        subscriber.a();
    }
}
