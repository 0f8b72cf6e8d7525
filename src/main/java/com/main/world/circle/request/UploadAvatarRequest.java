/*
 * Builds a POST request that uploads a group avatar and parses the reply into an OperationResult2
 * holding the image URL. The reply is read with strict getters, so any missing or mistyped field
 * stops parsing midway. Failures from parseFailure carry the given state as their code.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.OperationResult2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传群头像
 */
public class UploadAvatarRequest extends CircleRequest {

    public UploadAvatarRequest(Context context, String gid, String avatar) {
        super(context);
        store.putString("c", "misc");
        store.putString("m", "upload_avatar");
        store.putString("gid", gid);
        // avatar is sent as a plain string field; format=json asks for a JSON reply.
        store.putString("avatar", avatar);
        store.putString("format", "json");
    }

    @Override
    protected Object errorMessage(int state, String content) {
        return parseResponse(state, content);
    }

    @Override
    protected Object parseFailure(int state, String content) {
        return errorResponse(state, content);
    }

    protected OperationResult2 parseResponse(int state, String content) {

        OperationResult2 response = null;
        try {
            // If the text is not JSON, this throws before response is created, and the method
            // returns null.
            JSONObject jsonObject = new JSONObject(content);
            response = new OperationResult2();
            // Strict getters throw on a missing key. Because response already exists, a reply
            // lacking "code" returns a result with success and message set but no code or data.
            response.setSuccess(Boolean.valueOf(jsonObject.getBoolean("state")));
            response.setMessage(jsonObject.getString("message"));
            response.setCode(jsonObject.getInt("code"));
            // The image URL must sit at data.imgurl; if data is missing or is not an object,
            // parsing stops here.
            JSONObject data = jsonObject.getJSONObject("data");
            response.setData(data.getString("imgurl"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected OperationResult2 errorResponse(int state, String content) {
        OperationResult2 response = new OperationResult2();
        response.setSuccess(Boolean.valueOf(false));
        response.setMessage(content);
        response.setCode(state);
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
