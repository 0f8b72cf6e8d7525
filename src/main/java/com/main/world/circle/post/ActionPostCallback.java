/*
 * Bridges a ResultCallback to an RxJava subscriber: onFinish casts the result to BaseResponse, and
 * deliver() passes it on as one onNext followed by onCompleted.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class ActionPostCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        // Any result that is not a BaseResponse fails this cast with a ClassCastException before
        // the subscriber sees anything.
        deliver((BaseResponse) t);
    }

    public final void deliver(BaseResponse response) {
        Subscriber target = callback;
        target.onNext(response);
        target.onCompleted();
    }

    ActionPostCallback(Subscriber callback) {
        this.callback = callback;
    }
}
