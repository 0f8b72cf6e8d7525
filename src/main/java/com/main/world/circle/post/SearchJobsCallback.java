package com.main.world.circle.post;

import com.main.world.circle.model.JobSearchModel;
import com.main.world.circle.request2.ResultCallback;

import d.c.b.i;

import rx.k;

/**
 * Delivers the search model to the subscriber, then makes its no-argument call.
 */
final class SearchJobsCallback<T> implements ResultCallback<T> {

    final k callback;

    @Override
    public void onFinish(T t) {
        deliver((JobSearchModel) t);
    }

    public final void deliver(JobSearchModel model) {
        k target = this.callback;
        // On a null model, i.a() runs before the model is passed on.
        if (model == null) {
            i.a();
        }
        target.a(model);
        // The no-argument call comes after the value is delivered.
        this.callback.a();
    }

    SearchJobsCallback(k callback) {
        this.callback = callback;
    }
}
