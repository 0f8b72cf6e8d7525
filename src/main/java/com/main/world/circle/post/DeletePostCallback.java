/*
 * Casts a finished result to BaseResponse and forwards it to the subscriber as a single value,
 * then completes the stream.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class DeletePostCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((BaseResponse) t);
    }

    public final void deliver(BaseResponse response) {
        callback.onNext(response);
        callback.onCompleted();
    }

    DeletePostCallback(Subscriber callback) {
        this.callback = callback;
    }
}
