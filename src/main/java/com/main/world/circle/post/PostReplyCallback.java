/*
 * Casts a finished result to PostReplyResult and passes it to the subscriber as one value,
 * followed by completion.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.PostReplyResult;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class PostReplyCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        // A result of any other type throws ClassCastException here before the subscriber is
        // called.
        deliver((PostReplyResult) t);
    }

    public final void deliver(PostReplyResult postReplyResult) {
        Subscriber target = callback;
        target.onNext(postReplyResult);
        target.onCompleted();
    }

    PostReplyCallback(Subscriber callback) {
        this.callback = callback;
    }
}
