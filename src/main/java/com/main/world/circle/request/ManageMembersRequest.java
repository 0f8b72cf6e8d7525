/*
 * Posts a ban on the given uids in a group with an expiry and reduces the reply to a MessageBase.
 * The constructor fixes op to ban and sends the time as the expire value. The response's state
 * flag is stored through setUploading and its message through setMessage, while transport failures
 * and bodies that are not JSON both go to buildErrorResult.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageMembersRequest extends CircleRequest {

    /**
     * Public, static and not final, so any code can change the type that every later error result
     * of this class reports.
     */
    public static int defaultErrorCode = 41253;

    public ManageMembersRequest(Context context, String gid, String uid, int time) {
        super(context);
        store.put("m", "manage_members");
        store.put("c", "misc");
        store.put("gid", gid);
        // The uid string is sent as uids unchanged; this class neither splits nor joins ids.
        store.put("uids", uid);
        store.put("op", "ban");
        store.put("expire", String.valueOf(time));
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseManageResult(errorId, message);
    }

    protected MessageBase parseManageResult(int errorId, String responseText) {
        MessageBase result = new MessageBase();
        JSONObject object = null;
        try {
            object = new JSONObject(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
            return buildErrorResult(errorId, responseText);
        }
        // If the body is not valid JSON, an error result has already been returned above, so
        // object is not null here.
        result.setUploading(object.optBoolean("state"));
        result.setMessage(object.optString("message"));
        return result;
    }

    protected MessageBase buildErrorResult(int errorId, String responseText) {
        MessageBase errRet = new MessageBase();
        errRet.setUploading(false);
        errRet.setMessage(responseText);
        // The passed errorId is not used here: an error result always carries defaultErrorCode as
        // its type, whatever failure produced it.
        errRet.setType(defaultErrorCode);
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
