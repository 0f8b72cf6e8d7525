/*
 * Gets one member's details in a circle from the "misc" controller by GET and returns them in a
 * MessageBase. parseBody copies the state and message out of the JSON. Only on success does it
 * build a CircleMemberModel from the "data" object through ContactGroupList.fillContact and attach
 * it.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMemberInfoRequest extends CircleRequest {
    public GetMemberInfoRequest(Context context, String gid, String uid, int showJoined) {
        super(context);

        store.put("m", "get_member_info");
        store.put("gid", gid);
        store.put("uid", uid);
        store.put("c","misc");
        // show_joined is always "1"; the showJoined argument is sent as check_expire.
        store.put("show_joined", "1");
        store.put("check_expire", showJoined);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected MessageBase parseBody(int errorCode, String s) {
        MessageBase base = new MessageBase();
        // A JSONException leaves base with whatever was set before it, so a body that isn't JSON
        // gives an empty MessageBase.
        try {
            JSONObject object = new JSONObject(s);
            // The JSON "state" flag is kept in the uploading flag, which isUploading reads back to
            // decide whether to parse data.
            base.setUploading(object.optBoolean("state"));
            base.setMessage(object.optString("message"));
            if (base.isUploading()) {
                ContactGroupList groupList = new ContactGroupList();
                CircleMemberModel model = new CircleMemberModel();
                // optJSONObject gives null when "data" is missing or is not an object, and that
                // null is what fillContact receives.
                groupList.fillContact(model, object.optJSONObject("data"));
                base.setData(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return base;
    }

    protected MessageBase buildErrorResult(int errorCode, String errorMessage) {
        MessageBase error = new MessageBase();
        // Failure is shown by a false uploading flag, and the code is kept with setType.
        error.setUploading(false);
        error.setMessage(errorMessage);
        error.setType(errorCode);
        return error;
    }

    @Override
    protected MessageBase errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected MessageBase parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
