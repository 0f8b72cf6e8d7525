/*
 * Posts a share request built only from whichever of gid, tid, gname, title and sign are
 * non-empty, once a subscriber subscribes. The params go through a ResumeDeliveryRequest, whose
 * constructor takes params before the context, and ShareTopicCallback emits the BaseResponse.
 */
package com.main.world.circle.post;

import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.ResumeDeliveryRequest;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class ShareTopic<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    final String gid;

    final String tid;

    final String gname;

    final String title;

    final String sign;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super BaseResponse> callback) {
        RequestParams params = new RequestParams();
        // Every field is optional; if all are null or empty, the request is sent with empty
        // params.
        if (!TextUtils.isEmpty((String) gid)) {
            params.put("gid", gid);
        }

        if (!TextUtils.isEmpty((String) tid)) {
            params.put("tid", tid);
        }

        if (!TextUtils.isEmpty((String) gname)) {
            params.put("gname", gname);
        }

        if (!TextUtils.isEmpty((String) title)) {
            params.put("title", title);
        }

        if (!TextUtils.isEmpty((String) sign)) {
            // The key is "_sign", not "sign", unlike the other keys, which match their field
            // names.
            params.put("_sign", sign);
        }

        // As in BlockPost, params come before the context in this request's constructor.
        ResumeDeliveryRequest request = new ResumeDeliveryRequest(params, api.getContext());
        request.setCallback(new ShareTopicCallback<>(callback));
        request.request(HttpMethod.Post);
    }

    ShareTopic(CircleApi api, String gid, String tid, String gname, String title, String sign) {
        this.api = api;
        this.gid = gid;
        this.tid = tid;
        this.gname = gname;
        this.title = title;
        this.sign = sign;
    }
}
