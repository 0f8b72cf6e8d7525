/*
 * Posts a block request like BlockCandidate, but with a caller-chosen op value and a
 * ResumeInfoRequest, whose constructor takes the params before the context. The reply is typed as
 * BlockResult rather than BaseResponse and reaches the subscriber through BlockPostCallback.
 */
package com.main.world.circle.post;

import com.main.common.component.base.HttpMethod;
import com.main.partner.job.request.ResumeInfoRequest;
import com.main.world.circle.model.BlockResult;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class BlockPost<T> implements rx.Observable.OnSubscribe {
    final CircleApi api;

    final String gid;

    final String resumeId;

    final String content;

    /**
     * Sent unchanged as "op"; UnblockCandidate fixes the same key to "cancel".
     */
    final String op;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super BlockResult> callback) {
        RequestParams params = new RequestParams();
        params.put("c", "jianli");
        params.put("m", "block");
        params.put("gid", gid);
        params.put("_id", resumeId);
        params.put("content", content);
        params.put("op", op);
        // The argument order here is params first, then context, the reverse of the other request
        // classes in this package.
        ResumeInfoRequest request = new ResumeInfoRequest(params, api.getContext());
        request.setCallback(new BlockPostCallback<>(callback));
        request.request(HttpMethod.Post);
    }

    BlockPost(CircleApi api, String gid, String resumeId, String content, String op) {
        this.api = api;
        this.gid = gid;
        this.resumeId = resumeId;
        this.content = content;
        this.op = op;
    }
}
