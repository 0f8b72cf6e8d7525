/*
 * Wraps ResponseParser's parseResponse in an RxJava 3 Flowable. Each subscription parses once and
 * then either emits the result and completes, or, when isRxError() is true, fails with a
 * ResultException that carries the result. Items are buffered if the downstream has not requested
 * any yet.
 */
package com.main.common.component.base;

import android.content.Context;

import com.main.common.component.base.MVP.ResponseParser;
import com.melverel.net.model.RequestParams;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

/**
 * 使用 observable请求
 */
public abstract class ObservableRequestPresenter<T extends RxResult> extends ResponseParser<T> {

    /**
     * Assigned only here, so error results always reach onError in this class.
     */
    private boolean retryOnError = true;

    protected abstract HttpMethod getHttpMethod();

    public ObservableRequestPresenter(Context context) {
        super(context);
    }

    public ObservableRequestPresenter(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    public Flowable<T> createRequest() {
        HttpMethod httpMethod = getHttpMethod();
        if (httpMethod == null) {
            throw new IllegalArgumentException("Please set HttpRequestType first.");
        }
        return request(httpMethod, null);
    }

    public Flowable<T> request(HttpMethod httpMethod, RequestParams params) {
        // Non-null params replace store and remain for later requests; null keeps the current
        // ones.
        if (params != null) {
            store = params;
        }
        // Nothing runs until subscription, and every subscription calls parseResponse again.
        return Flowable.create(subscriber -> this.emitResult(httpMethod, subscriber),
                BackpressureStrategy.BUFFER);
    }

    private void emitResult(HttpMethod httpMethod, FlowableEmitter<T> subscriber) {
        T result = parseResponse(httpMethod);
        if (retryOnError && result.isRxError()) {
            subscriber.onError(ResultException.wrap(result));
            return;
        }
        subscriber.onNext(result);
        subscriber.onComplete();
    }
}
