/*
 * Builds a POST request that saves the given attachments of a group post under a scheduled task
 * entry, and parses the reply into a PickCodesResponse. The constructor fixes the controller and
 * method, adds only the non-empty identifiers, and always sends the schedule type and is_down=1.
 * The response hooks follow the same split as the sibling requests: parsed reply or null, or a
 * failed response carrying the given state.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.PickCodesResponse;

import org.json.JSONException;

/**
 * 定时任务，自动下载群内文件
 */
public class SaveAttachesRequest2 extends CircleRequest {

    public SaveAttachesRequest2(Context context, String gid, String pid, String scId, int scType, String attachIds) {
        super(context);
        store.putString("c", "tasking");
        store.putString("m", "save_attaches");
        // gid, pid, sch_id and attach_ids are each sent only when non-null and non-empty, so a
        // caller can leave any of them out by passing null.
        if (!TextUtils.isEmpty(gid)) {
            store.putString("gid", gid);
        }
        if (!TextUtils.isEmpty(pid)) {
            store.putString("pid", pid);
        }
        if (!TextUtils.isEmpty(scId)) {
            store.putString("sch_id", scId);
        }

        // sch_type is always sent, even as "0".
        store.putString("sch_type", String.valueOf(scType));

        if (!TextUtils.isEmpty(attachIds)) {
            store.putString("attach_ids", attachIds);
        }
        // is_down is fixed at "1" for every instance.
        store.putString("is_down", "1");
    }

    @Override
    protected Object errorMessage(int state, String content) {
        return parseResponse(state, content);
    }

    @Override
    protected Object parseFailure(int state, String content) {
        return errorResponse(state, content);
    }

    protected PickCodesResponse parseResponse(int state, String content) {
        PickCodesResponse response = null;
        try {
            // A JSONException inside the constructor makes this return null.
            response = new PickCodesResponse(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected PickCodesResponse errorResponse(int state, String content) {
        PickCodesResponse response = new PickCodesResponse();
        response.setUploading(false);
        response.setMessage(content);
        // The state argument is stored as the response type.
        response.setType(state);
        return response;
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
