/*
 * Issues a GET with the fixed "c" and "m" keys through a CircleResponseRequest once a subscriber
 * subscribes.
 */
package com.main.world.circle.post;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleOptionsModel;
import com.main.world.circle.request2.CircleResponseRequest;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class JobAreaFetch<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super CircleOptionsModel> callback) {
        RequestParams params = new RequestParams();
        params.put("c", "jianli");
        params.put("m", "jobs_area");
        CircleResponseRequest request = new CircleResponseRequest(api.getContext(), params);
        // The city sorting lives in JobAreaCallback, so the request itself asks for no particular
        // order.
        request.setCallback(new JobAreaCallback<>(callback));
        request.request(HttpMethod.Get);
    }

    JobAreaFetch(CircleApi api) {
        this.api = api;
    }
}
