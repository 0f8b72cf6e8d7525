/*
 * Sends a share report for a circle topic as a POST and passes the parsed response to an optional
 * CompleteCallback.
 */
package com.main.world.circle.post;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.request2.ForumListRequest;
import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

public class ShareReporter {

    Context context;
    CompleteCallback callback;

    public ShareReporter(Context ctx) {
        // Only the application context is kept, so the reporter holds no reference to the Context
        // passed in.
        this.context = ctx.getApplicationContext();
    }

    public void report(final String pid, final String gid, int shareType, int type) {
        RequestParams params = new RequestParams();
        params.put("c", "topics");
        params.put("m", "share");
        params.put("gid", gid);
        // pid is sent only when non-empty; the three-argument report passes null, so no pid key
        // goes out.
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        params.put("type", shareType);
        params.put("desc_type", type);

        ForumListRequest request = new ForumListRequest(params, context);
        request.setListener(o -> onResponse(o));
        request.request(HttpMethod.Post);
    }

    private void onResponse(BaseResponse o) {
        // With no callback assigned, the response is dropped.
        if (callback != null) {
            callback.onComplete(o);
        }
    }

    public void report(final String gid, int shareType, int type) {
        report(null, gid, shareType, type);
    }
}
