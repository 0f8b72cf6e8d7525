/*
 * Casts a finished result to BaseResponse and forwards it to the subscriber as a single value
 * before completing the stream.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class UnblockCandidateCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((BaseResponse) t);
    }

    public final void deliver(BaseResponse result) {
        Subscriber target = callback;
        // The value goes out first, since a subscriber that has completed accepts no further
        // onNext.
        target.onNext(result);
        target.onCompleted();
    }

    UnblockCandidateCallback(Subscriber callback) {
        this.callback = callback;
    }
}
