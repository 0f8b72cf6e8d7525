/*
 * Casts a finished result to BlockResult and hands it to the subscriber as a single value followed
 * by completion.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.BlockResult;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class BlockPostCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((BlockResult) t);
    }

    public final void deliver(BlockResult result) {
        callback.onNext(result);
        callback.onCompleted();
    }

    BlockPostCallback(Subscriber callback) {
        this.callback = callback;
    }
}
