/*
 * Adapts a ResultCallback to an RxJava subscriber by casting the result to BaseResponse, then
 * emitting it once and completing.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class BlockCandidateCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((BaseResponse) t);
    }

    public final void deliver(BaseResponse result) {
        // onNext must come before onCompleted, since a completed subscriber takes no further
        // values.
        callback.onNext(result);
        callback.onCompleted();
    }

    BlockCandidateCallback(Subscriber callback) {
        this.callback = callback;
    }
}
