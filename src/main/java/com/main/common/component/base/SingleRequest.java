package com.main.common.component.base;

import android.content.Context;

/**
 * 请求
 */
public abstract class SingleRequest<T extends RxResult> {

    protected Context context;

    /**
     * When false, error results are emitted as normal values instead of errors.
     */
    boolean flagEnabled = true;

    public SingleRequest(Context context) {
        this.context = context;
    }

    public abstract T execute();

    public rx.c_2<T> asObservable() {
        return rx.c_2.a(new rx.d_2() {
            @Override
            public void call(Object t) {
                rx.k sb = (rx.k) t;
                // execute runs on the subscribing thread and must not return null, since isRxError
                // is called on it.
                T r = execute();
                // Nothing is emitted to a subscriber that unsubscribed while execute ran.
                if (sb.b()) {
                    return;
                }
                if (flagEnabled && r.isRxError()) {
                    sb.a(ResultException.wrap(r));
                } else {
                    sb.a((Object) r);
                    sb.a();
                }
            }
        });
    }
}
