/*
 * Issues a GET through JobHistoryRequest once a subscriber subscribes, passing only the context
 * and no RequestParams. FetchCityListCallback emits the JobHistoryModel reply.
 */
package com.main.world.circle.post;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.JobHistoryModel;
import com.main.world.circle.request2.JobHistoryRequest;

import rx.Subscriber;

final class FetchCityList<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super JobHistoryModel> callback) {
        JobHistoryRequest request = new JobHistoryRequest(api.getContext());
        request.setCallback(new FetchCityListCallback<>(callback));
        request.request(HttpMethod.Get);
    }

    FetchCityList(CircleApi api) {
        this.api = api;
    }
}
