/*
 * Fetches the owner's resume state with a GET ResumeOwnerRequest that carries empty parameters,
 * and passes the response, cast to OwnerResumeInfo, to the caller's callback.
 */
package com.main.world.circle.mvp.presenter2;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.OwnerResumeInfo;
import com.main.world.circle.request2.ResumeOwnerRequest;
import com.melverel.net.model.RequestParams;

public class ResumeStateLoader {

    public static void loadResumeState(Context context, ResumeStateCallback callback) {
        ResumeOwnerRequest request = new ResumeOwnerRequest(context, new RequestParams());
        request.setCallback(model -> notifyResumeState(callback, (OwnerResumeInfo) model));
        request.request(HttpMethod.Get);
    }

    private static void notifyResumeState(ResumeStateCallback callback, OwnerResumeInfo model) {
        // A null callback is allowed: the request is still sent, and its result is discarded here.
        if (callback != null) {
            callback.onGetResumeState(model);
        }
    }
}
