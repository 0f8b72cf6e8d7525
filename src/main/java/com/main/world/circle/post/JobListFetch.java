/*
 * Starts a ResumeFetcher once a subscriber subscribes. It uses start() instead of request with an
 * HttpMethod, and JobListCallback emits the JobModel result.
 */
package com.main.world.circle.post;

import com.main.partner.job.model.JobModel;
import com.main.partner.job.request.ResumeFetcher;

import rx.Subscriber;

final class JobListFetch<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super JobModel> callback) {
        ResumeFetcher resumeFetcher = new ResumeFetcher(api.getContext());
        resumeFetcher.setCallback(new JobListCallback<>(callback));
        resumeFetcher.start();
    }

    JobListFetch(CircleApi api) {
        this.api = api;
    }
}
