/*
 * Posts a subscription to the given categories for this device and reduces the reply to a
 * MessageBase. The device id comes from DeviceUtils using the application instance, not the
 * context passed in, and is sent alongside the category ids under cate_ids. State, message and
 * code from the reply fill the uploading, message and type fields, while failures and bodies that
 * are not JSON yield uploading false, the raw text and the error id.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DeviceUtils;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeRequest extends CircleRequest {

    public SubscribeRequest(Context context, String categoryId) {
        super(context);
        store.put("c", "hot");
        store.put("m", "save_subscribe");
        store.put("udid", DeviceUtils.getDeviceId(DiskApplication.getInstance()));
        // categoryId goes out as given; this class applies no list format of its own.
        store.put("cate_ids", categoryId);
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseSubscribeResult(errorId, message);
    }

    protected MessageBase parseSubscribeResult(int errorId, String responseText) {
        MessageBase result = new MessageBase();
        JSONObject object = null;
        try {
            // The body is parsed first, so a bad body never reaches the field copies below.
            object = new JSONObject(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
            return buildErrorResult(errorId, responseText);
        }
        // A body that is not valid JSON returns an error result above, so object is set here.
        result.setUploading(object.optBoolean("state"));
        result.setMessage(object.optString("message"));
        result.setType(object.optInt("code"));
        return result;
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
