/*
 * Builds a POST request that sets the priority of one or more topics in a group, and parses the
 * reply into a BaseResponse. It uses the same manage_topics call as the lock and top requests,
 * with the action key actions[priority]. Any exception during parsing is logged and yields null;
 * parseFailure yields a failed response whose code is the given type.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.BaseResponse;
import com.common.log.Logger;

public class SetTopicPriorityRequest extends CircleRequest {

    public SetTopicPriorityRequest(Context context, String gid, String tids, int priority) {
        super(context);
        store.putString("c", "topics");
        store.putString("m", "manage_topics");
        store.putString("gid", gid);
        store.putString("tids", tids);
        // priority is sent as its decimal string, for example 3 becomes "3".
        store.putString("actions[priority]", String.valueOf(priority));
    }

    @Override
    protected Object errorMessage(int type, String content) {
        return parseResponse(type, content);
    }

    @Override
    protected Object parseFailure(int type, String content) {
        return errorResponse(type, content);
    }

    protected BaseResponse parseResponse(int type, String content) {
        BaseResponse result = null;
        // This catch covers every Exception rather than only JSONException, so any error in
        // BaseResponse's constructor also ends in null.
        try {
            result = new BaseResponse(content);
        } catch (Exception e) {
            Logger.e(e);
        }
        return result;
    }

    protected BaseResponse errorResponse(int type, String content) {
        BaseResponse result = new BaseResponse();
        result.setState(false);
        result.setMessage(content);
        // Here the failure type is stored as a code, not through setType.
        result.setCode(type);
        return result;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return null;
    }
}
