/*
 * Sends a POST carrying a post id, an op value and a gid, plus an optional reason, once an RxJava
 * subscriber subscribes. call() casts the raw subscriber and hands it to fetch(), which builds the
 * RequestParams, wraps the subscriber in an ActionPostCallback and fires a ResumeEntryRequest.
 * Each subscription builds and sends its own request.
 */
package com.main.world.circle.post;

import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.partner.job.request.ResumeEntryRequest;
import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class ActionPost<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    final String postId;

    final String op;

    final String gid;

    final String reason;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super BaseResponse> callback) {
        RequestParams params = new RequestParams();
        params.put("c", "jianli");
        params.put("m", "action");
        params.put("_id", postId);
        params.put("op", op);
        params.put("gid", gid);
        // A null or empty reason leaves the "reason" key out entirely instead of sending it blank.
        if (!TextUtils.isEmpty((String) reason)) {
            params.put("reason", reason);
        }
        ResumeEntryRequest request = new ResumeEntryRequest(api.getContext(), params);
        request.setCallback(new ActionPostCallback<>(callback));
        request.request(HttpMethod.Post);
    }

    ActionPost(CircleApi api, String postId, String op, String gid, String reason) {
        this.api = api;
        this.postId = postId;
        this.op = op;
        this.gid = gid;
        this.reason = reason;
    }
}
