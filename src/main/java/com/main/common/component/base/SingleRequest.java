/*
 * Turns a subclass's execute() into an RxJava 1 Observable. Each subscription calls execute and
 * then sends the result, or, while flagEnabled is true, sends a ResultException when the result
 * has isRxError().
 */
package com.main.common.component.base;

import android.content.Context;

/**
 * 请求
 */
public abstract class SingleRequest<T extends RxResult> {

    protected Context context;

    boolean flagEnabled = true;

    public SingleRequest(Context context) {
        this.context = context;
    }

    public abstract T execute();

    public rx.Observable<T> asObservable() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<T>() {
            @Override
            public void call(rx.Subscriber<? super T> sb) {
                T r = execute();
                // Checked after execute, so the work still runs, but a cancelled subscriber
                // receives nothing.
                if (sb.isUnsubscribed()) {
                    return;
                }
                if (flagEnabled && r.isRxError()) {
                    sb.onError(ResultException.wrap(r));
                } else {
                    sb.onNext(r);
                    sb.onCompleted();
                }
            }
        });
    }
}
