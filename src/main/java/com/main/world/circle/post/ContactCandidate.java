/*
 * Posts a contact request for a resume id within a gid, with a content string and two int flags,
 * once a subscriber subscribes. fetch() fills RequestParams, sends them through a
 * ResumeModelRequest as POST, and BlockPost-style wiring lets ContactCandidateCallback emit the
 * ContactResult reply.
 */
package com.main.world.circle.post;

import com.main.common.component.base.HttpMethod;
import com.main.partner.job.request.ResumeModelRequest;
import com.main.world.circle.model.ContactResult;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class ContactCandidate<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    final String gid;

    final String resumeId;

    final String content;

    /**
     * Sent as the "is_friend" key; its accepted values are not checked here.
     */
    final int isFriend;

    /**
     * Sent as the "is_send" key; like isFriend it goes out as an int, not a string.
     */
    final int isSend;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super ContactResult> callback) {
        RequestParams params = new RequestParams();
        params.put("c", "jianli");
        params.put("m", "contact");
        params.put("gid", gid);
        params.put("_id", resumeId);
        params.put("content", content);
        // Both flags are put every time, so a 0 still appears in the request rather than being
        // dropped.
        params.put("is_friend", isFriend);
        params.put("is_send", isSend);
        ResumeModelRequest request = new ResumeModelRequest(api.getContext(), params);
        request.setCallback(new ContactCandidateCallback<>(callback));
        request.request(HttpMethod.Post);
    }

    ContactCandidate(CircleApi api, String gid, String resumeId, String content, int isFriend, int isSend) {
        this.api = api;
        this.gid = gid;
        this.resumeId = resumeId;
        this.content = content;
        this.isFriend = isFriend;
        this.isSend = isSend;
    }
}
