/*
 * Runs ResponseParser's parseResponse either directly through requestSync or lazily inside an
 * RxJava 1 Observable, and createObservable and its four aliases all build the same Observable. On
 * subscription the parsed result goes to onNext followed by onCompleted. When retryOnError is on
 * and isRxError() is true, the result is instead wrapped in a ResultException and sent to onError.
 */
package com.main.common.component.base;

import android.content.Context;

import com.main.common.component.base.MVP.ResponseParser;
import com.melverel.net.model.RequestParams;

/**
 * 使用 rx Observable 发起请求的基类
 */

public abstract class RxRequestPresenter<T extends RxResult> extends ResponseParser<T> {

    /**
     * Setting it to false makes error results arrive through onNext, the same way as successes.
     */
    private boolean retryOnError = true;

    protected abstract HttpMethod getHttpMethod();

    public RxRequestPresenter(Context context) {
        super(context);
    }

    public RxRequestPresenter(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    public void setRetryOnError(boolean state) {
        retryOnError = state;
    }

    /**
     * 同步请求结果
     */
    public T requestSync() {
        HttpMethod httpMethod = getHttpMethod();
        if (httpMethod == null) {
            throw new IllegalArgumentException("Please set HttpRequestType first.");
        }
        // Returns the parsed result whatever isRxError() says; nothing is wrapped on this path.
        return (T) super.parseResponse(httpMethod);
    }

    /**
     * 使用观察者建立请求
     */
    public rx.Observable<T> createObservable() {
        HttpMethod httpMethod = getHttpMethod();
        if (httpMethod == null) {
            throw new IllegalArgumentException("Please set HttpRequestType first.");
        }
        return request(httpMethod, null);
    }

    /** Same as {@link #createObservable()}. */
    public rx.Observable<T> execute() {
        return createObservable();
    }

    /** Same as {@link #createObservable()}. */
    public rx.Observable<T> observe() {
        return createObservable();
    }

    /** Same as {@link #createObservable()}. */
    public rx.Observable<T> asObservable() {
        return createObservable();
    }

    /** Same as {@link #createObservable()}. */
    public rx.Observable<T> toObservable() {
        return createObservable();
    }

    public rx.Observable<T> request(HttpMethod httpMethod, RequestParams params) {
        // Non-null params become the stored request params and remain for later calls.
        if (params != null) {
            this.store = params;
        }

        // Nothing is requested until subscribe, and each subscriber triggers its own
        // parseResponse.
        return rx.Observable.create((rx.Observable.OnSubscribe<T>) subscriber -> {
            this.emitResult(httpMethod, subscriber);
        });
    }

    private void emitResult(HttpMethod httpMethod, rx.Subscriber<? super T> subscriber) {
        // Checked both before and after the parse, so an unsubscribed caller gets no events,
        // though a parse already under way still finishes.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        T result = parseResponse(httpMethod);
        if (subscriber.isUnsubscribed()) {
            return;
        }

        if (retryOnError && result.isRxError()) {
            subscriber.onError(ResultException.wrap(result));
            return;
        }

        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
