/*
 * Posts the same block request as BlockCandidate, with the same keys and request class, but always
 * adds op "cancel". UnblockCandidateCallback emits the BaseResponse reply.
 */
package com.main.world.circle.post;

import com.main.common.component.base.HttpMethod;
import com.main.partner.job.request.ResumeJsonRequest;
import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class UnblockCandidate<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    final String resumeId;

    final String gid;

    final String content;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super BaseResponse> callback) {
        RequestParams params = new RequestParams();
        params.put("c", "jianli");
        params.put("m", "block");
        params.put("_id", resumeId);
        params.put("gid", gid);
        params.put("content", content);
        // The fixed op is the only difference from BlockCandidate's params; BlockPost instead
        // takes op from its caller.
        params.put("op", "cancel");
        ResumeJsonRequest request = new ResumeJsonRequest(api.getContext(), params);
        request.setCallback(new UnblockCandidateCallback<T>(callback));
        request.request(HttpMethod.Post);
    }

    UnblockCandidate(CircleApi api, String resumeId, String gid, String content) {
        this.api = api;
        this.resumeId = resumeId;
        this.gid = gid;
        this.content = content;
    }
}
