package com.main.world.circle.post;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResultCallback;

import d.c.b.i;

import rx.k;

/**
 * Delivers the share result to the subscriber and then makes its no-argument call.
 */
final class ShareTopicCallback<T> implements ResultCallback<T> {

    final k callback;

    @Override
    public void onFinish(T t) {
        deliver((BaseResponse) t);
    }

    public final void deliver(BaseResponse result) {
        k target = this.callback;
        // On a null result, i.a() runs before the result is passed on.
        if (result == null) {
            i.a();
        }
        target.a(result);
        // The no-argument call always comes after the value is delivered.
        this.callback.a();
    }

    ShareTopicCallback(k callback) {
        this.callback = callback;
    }
}
