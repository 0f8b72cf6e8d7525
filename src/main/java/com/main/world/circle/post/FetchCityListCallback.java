/*
 * Casts a finished result to JobHistoryModel and hands it to the subscriber as one onNext followed
 * by onCompleted.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.JobHistoryModel;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class FetchCityListCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((JobHistoryModel) t);
    }

    public final void deliver(JobHistoryModel result) {
        callback.onNext(result);
        callback.onCompleted();
    }

    FetchCityListCallback(Subscriber callback) {
        this.callback = callback;
    }
}
