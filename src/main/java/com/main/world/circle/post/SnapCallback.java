/*
 * Casts a finished result to ResumeModel and passes it to the subscriber as one onNext followed by
 * onCompleted.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.ResumeModel;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class SnapCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((ResumeModel) t);
    }

    public final void deliver(ResumeModel result) {
        this.callback.onNext(result);
        this.callback.onCompleted();
    }

    SnapCallback(Subscriber callback) {
        this.callback = callback;
    }
}
