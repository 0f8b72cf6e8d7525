/*
 * Casts a finished result to JobSearchModel, rejects null through Kotlin's throwNpe, then emits
 * the model once and completes.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.JobSearchModel;
import com.main.world.circle.request2.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

final class SearchJobsCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((JobSearchModel) t);
    }

    public final void deliver(JobSearchModel model) {
        Subscriber target = this.callback;
        // On a null model, Intrinsics.throwNpe() runs before the model is passed on.
        if (model == null) {
            Intrinsics.throwNpe();
        }
        // This is reached only with a non-null model; a null one leaves the subscriber with
        // neither onNext nor onCompleted from here.
        target.onNext(model);
        this.callback.onCompleted();
    }

    SearchJobsCallback(Subscriber callback) {
        this.callback = callback;
    }
}
