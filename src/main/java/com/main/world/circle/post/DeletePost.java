/*
 * Posts a delete request for a post id within a gid once a subscriber subscribes. fetch() fills
 * RequestParams with the fixed "c" and "m" keys and both ids, sends them through a
 * CircleMappJobRequest as POST, and DeletePostCallback emits the BaseResponse reply.
 */
package com.main.world.circle.post;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.CircleMappJobRequest;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class DeletePost<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    final String gid;

    final String postId;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super BaseResponse> callback) {
        RequestParams params = new RequestParams();
        params.put("c", "jianli");
        params.put("m", "del");
        params.put("gid", gid);
        params.put("_id", postId);
        CircleMappJobRequest request = new CircleMappJobRequest(api.getContext(), params);
        request.setCallback(new DeletePostCallback<>(callback));
        request.request(HttpMethod.Post);
    }

    /**
     * Takes gid before postId, the reverse of ActionPost's order, so callers must match this
     * order.
     */
    DeletePost(CircleApi api, String gid, String postId) {
        this.api = api;
        this.gid = gid;
        this.postId = postId;
    }
}
