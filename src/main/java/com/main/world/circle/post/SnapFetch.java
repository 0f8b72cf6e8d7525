/*
 * Fetches a resume model for one resume id with GET once a subscriber subscribes. fetch() puts the
 * fixed "c" and "m" keys with the id into RequestParams, sends them through a ResumeRequest, and
 * SnapCallback emits the reply.
 */
package com.main.world.circle.post;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ResumeModel;
import com.main.world.circle.request2.ResumeRequest;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class SnapFetch<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    final String resumeId;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super ResumeModel> callback) {
        RequestParams params = new RequestParams();
        params.put("c", "jianli");
        // The id is put without an emptiness check, so a null or empty resumeId is passed straight
        // to RequestParams.
        params.put("_id", resumeId);
        params.put("m", "get_snap");
        ResumeRequest request = new ResumeRequest(api.getContext(), params);
        request.setCallback(new SnapCallback<>(callback));
        request.request(HttpMethod.Get);
    }

    SnapFetch(CircleApi api, String resumeId) {
        this.api = api;
        this.resumeId = resumeId;
    }
}
