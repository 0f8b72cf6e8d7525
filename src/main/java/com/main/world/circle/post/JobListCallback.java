/*
 * Adapts an OnResultListener, not a ResultCallback, to an RxJava subscriber: the result is cast to
 * JobModel, emitted once, and the stream is completed.
 */
package com.main.world.circle.post;

import com.main.common.component.base.MVP.OnResultListener;
import com.main.partner.job.model.JobModel;

import rx.Subscriber;

final class JobListCallback<T> implements OnResultListener<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((JobModel) t);
    }

    public final void deliver(JobModel result) {
        callback.onNext(result);
        callback.onCompleted();
    }

    JobListCallback(Subscriber callback) {
        this.callback = callback;
    }
}
