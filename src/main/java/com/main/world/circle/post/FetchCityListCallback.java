package com.main.world.circle.post;

import com.main.world.circle.model.JobHistoryModel;
import com.main.world.circle.request2.ResultCallback;

import rx.k;

/**
 * Passes the JobHistoryModel on to the subscriber, then makes its no-argument call.
 */
final class FetchCityListCallback<T> implements ResultCallback<T> {

    final k callback;

    @Override
    public void onFinish(T t) {
        deliver((JobHistoryModel) t);
    }

    public final void deliver(JobHistoryModel result) {
        // The value always goes out before the no-argument call.
        callback.a(result);
        callback.a();
    }

    FetchCityListCallback(k callback) {
        this.callback = callback;
    }
}
