/*
 * Posts a hot-subscription query identified by the c and m parameters and the device id, and maps
 * replies to FollowStateResponse. errorMessage parses the body; parseFailure builds a failed
 * response holding the message and error code.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DeviceUtils;
import com.main.world.circle.model.FollowStateResponse;
import com.oblefen.androidclient.DiskApplication;

import org.json.JSONException;

public class HotSubscribeRequest extends CircleRequest {

    public HotSubscribeRequest(Context context) {
        super(context);
        store.put("c", "hot");
        store.put("m", "get_subscribe");
        // The device id comes from the application instance, not from the context passed in.
        store.put("udid", DeviceUtils.getDeviceId(DiskApplication.getInstance()));
    }

    @Override
    protected Object errorMessage(int type, String msg) {
        return parseJsonResponse(type, msg);
    }

    @Override
    protected Object parseFailure(int error, String msg) {
        return buildErrorResponse(error, msg);
    }

    /**
     * Returns null when the body is not valid JSON, so callers must handle a null result.
     */
    protected FollowStateResponse parseJsonResponse(int type, String msg) {
        FollowStateResponse message = null;
        try {
            message = new FollowStateResponse(msg);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return message;
    }


    /**
     * setUploading(false) marks the failure, and the error code is stored as the type.
     */
    protected FollowStateResponse buildErrorResponse(int error, String msg) {
        FollowStateResponse message = new FollowStateResponse();
        message.setUploading(false);
        message.setMessage(msg);
        message.setType(error);
        return message;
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
