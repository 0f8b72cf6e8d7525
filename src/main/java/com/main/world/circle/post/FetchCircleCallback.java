/*
 * Casts a finished result to BaseResponse and emits it to the subscriber once before completing.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class FetchCircleCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((BaseResponse) t);
    }

    public final void deliver(BaseResponse result) {
        callback.onNext(result);
        callback.onCompleted();
    }

    FetchCircleCallback(Subscriber callback) {
        this.callback = callback;
    }
}
