/*
 * Posts a block action for a resume id within a gid, with a content string, once a subscriber
 * subscribes. fetch() puts the fixed "c" and "m" keys and the three fields into RequestParams,
 * sends them through a ResumeJsonRequest as POST, and lets BlockCandidateCallback emit the reply.
 * It shares its "m" value with UnblockCandidate but sends no "op" key.
 */
package com.main.world.circle.post;

import com.main.common.component.base.HttpMethod;
import com.main.partner.job.request.ResumeJsonRequest;
import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class BlockCandidate<T> implements rx.Observable.OnSubscribe {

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
        // Content is put without an emptiness check, unlike the optional keys in ActionPost.
        params.put("content", content);
        ResumeJsonRequest request = new ResumeJsonRequest(api.getContext(), params);
        request.setCallback(new BlockCandidateCallback<T>(callback));
        request.request(HttpMethod.Post);
    }

    BlockCandidate(CircleApi api, String resumeId, String gid, String content) {
        this.api = api;
        this.resumeId = resumeId;
        this.gid = gid;
        this.content = content;
    }
}
