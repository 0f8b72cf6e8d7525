/*
 * Casts a finished result to BaseResponse, throws through Kotlin's throwNpe on null, and otherwise
 * emits it once and completes.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

final class ShareTopicCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((BaseResponse) t);
    }

    public final void deliver(BaseResponse result) {
        Subscriber target = this.callback;
        // On a null result, Intrinsics.throwNpe() runs before the result is passed on.
        if (result == null) {
            Intrinsics.throwNpe();
        }
        // Only a non-null result gets here, so the subscriber never receives a null value from
        // this callback.
        target.onNext(result);
        this.callback.onCompleted();
    }

    ShareTopicCallback(Subscriber callback) {
        this.callback = callback;
    }
}
