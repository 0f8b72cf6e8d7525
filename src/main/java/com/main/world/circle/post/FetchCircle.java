/*
 * Sends a POST through ResumeSearchCleanRequest once a subscriber subscribes. No RequestParams are
 * built here; only the context is passed, and FetchCircleCallback emits the BaseResponse reply.
 */
package com.main.world.circle.post;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResumeSearchCleanRequest;

import rx.Subscriber;

final class FetchCircle<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super BaseResponse> callback) {
        ResumeSearchCleanRequest request = new ResumeSearchCleanRequest(api.getContext());
        request.setCallback(new FetchCircleCallback<>(callback));
        request.request(HttpMethod.Post);
    }

    FetchCircle(CircleApi api) {
        this.api = api;
    }
}
