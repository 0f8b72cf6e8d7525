/*
 * Posts a reply with content to a post within a gid, optionally naming a parent id and an image,
 * once a subscriber subscribes. fetch() sends the RequestParams through a CnResumeRequest as POST,
 * and PostReplyCallback emits the PostReplyResult.
 */
package com.main.world.circle.post;

import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.partner.job.request.CnResumeRequest;
import com.main.world.circle.model.PostReplyResult;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class PostReply<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    final String gid;

    final String postId;

    final String content;

    /**
     * Sent as "pid" only when non-empty.
     */
    final String parentId;

    final String image;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super PostReplyResult> callback) {
        RequestParams params = new RequestParams();
        params.put("c", "jianli");
        params.put("m", "posts");
        params.put("gid", gid);
        params.put("_id", postId);
        params.put("content", content);
        // A null or empty parentId omits "pid" rather than sending it blank.
        if (!TextUtils.isEmpty((String) parentId)) {
            params.put("pid", parentId);
        }
        // The image follows the same rule: it is sent only when non-empty. gid, postId and content
        // are always put.
        if (!TextUtils.isEmpty((String) image)) {
            params.put("image", image);
        }
        CnResumeRequest request = new CnResumeRequest(api.getContext(), params);
        request.setCallback(new PostReplyCallback<>(callback));
        request.request(HttpMethod.Post);
    }

    PostReply(CircleApi api, String gid, String postId, String content, String parentId, String image) {
        this.api = api;
        this.gid = gid;
        this.postId = postId;
        this.content = content;
        this.parentId = parentId;
        this.image = image;
    }
}
