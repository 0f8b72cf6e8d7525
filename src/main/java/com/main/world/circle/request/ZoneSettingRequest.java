/*
 * Updates zone settings with a POST to zone_setting, sending only the settings the caller actually
 * passes, and parses the reply into a TopicSettingsResponse.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.TopicSettingsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子设置
 *
 */
public class ZoneSettingRequest extends CircleRequest {

    public ZoneSettingRequest(Context mContext, int isTop, int isPrivate) {
        super(mContext);
        store.put("m", "zone_setting");
        store.put("c", "misc");
        // -1 means leave this setting out; any other value, such as 0 or 1, is sent as text, so
        // isTop 1 with isPrivate -1 posts istop=1 and no privacy key.
        if(isTop != -1){
            store.put("istop", String.valueOf(isTop));
        }
        if(isPrivate != -1){
            store.put("privacy", String.valueOf(isPrivate));
        }
    }

    @Override
    protected TopicSettingsResponse errorMessage(int code, String response) {
        TopicSettingsResponse baseResponse = new TopicSettingsResponse();
        try {
            // A JSON error is only logged, and the same response object is returned.
            baseResponse.parse(new JSONObject(response));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseResponse;
    }

    @Override
    protected TopicSettingsResponse parseFailure(int code, String message) {
        TopicSettingsResponse baseResponse = new TopicSettingsResponse();
        baseResponse.setState(false);
        baseResponse.setMessage(message);
        baseResponse.setErrorCode(code);
        return baseResponse;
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
