/*
 * Posts attachment ids for a tasking item and reduces the reply to a MessageBase holding message,
 * state, data and code. The constructor leaves out any null or empty gid, pid, sch_id or
 * attachment list, but always sends the schedule type as a string. Fields are copied only after
 * the body is known to be JSON; otherwise, as on a transport failure, the error result carries the
 * raw text and the error id as its type.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskAttachRequest extends CircleRequest {

    public TaskAttachRequest(
            Context context,
            String gid,
            String pid,
            String schId,
            int schType,
            String attachIds) {
        super(context);
        store.put("c", "tasking");
        store.put("m", "save_attaches");
        if (!TextUtils.isEmpty(gid)) {
            store.put("gid", gid);
        }
        if (!TextUtils.isEmpty(pid)) {
            store.put("pid", pid);
        }
        if (!TextUtils.isEmpty(schId)) {
            store.put("sch_id", schId);
        }
        // The int is always sent, for example schType 2 goes out as "2"; no value of schType
        // causes it to be omitted.
        store.put("sch_type", String.valueOf(schType));
        if (!TextUtils.isEmpty(attachIds)) {
            store.put("attach_ids", attachIds);
        }
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseTaskAttachResult(errorId, message);
    }

    protected MessageBase parseTaskAttachResult(int errorId, String responseText) {
        MessageBase taskAttach = new MessageBase();
        JSONObject object = null;
        try {
            object = new JSONObject(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
            return buildErrorResult(errorId, responseText);
        }
        // When the body is not valid JSON, an error result is returned above instead.
        taskAttach.setMessage(object.optString("message"));
        taskAttach.setUploading(object.optBoolean("state"));
        taskAttach.setData(object.optString("data"));
        // optInt returns 0 for a missing code, so type is 0 in that case, not the errorId that
        // buildErrorResult would use.
        taskAttach.setType(object.optInt("code"));
        return taskAttach;
    }

    protected MessageBase buildErrorResult(int errorId, String responseText) {
        MessageBase errRet = new MessageBase();
        errRet.setUploading(false);
        errRet.setMessage(responseText);
        errRet.setType(errorId);
        return errRet;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
