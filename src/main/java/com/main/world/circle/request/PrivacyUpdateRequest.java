/*
 * Posts a privacy value for a group through the same update_card call used for card updates and
 * turns the reply into a CircleOrderModel. The privacy value is put into the store as an int,
 * without converting it to a string. The reply's state and message fill the model, and a transport
 * failure or a body that is not JSON yields a model with state false, the raw text as message and
 * the error id as code.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyUpdateRequest extends CircleRequest {

    public PrivacyUpdateRequest(Context context, String gid, int privacy) {
        super(context);
        store.put("c", "misc");
        store.put("m", "update_card");
        store.put("gid", gid);
        store.put("privacy", privacy);
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parsePrivacyUpdateResult(errorId, message);
    }


    protected CircleOrderModel parsePrivacyUpdateResult(int errorId, String responseText) {
        CircleOrderModel result = new CircleOrderModel();
        JSONObject object = null;
        try {
            // The body is parsed before any field is copied, so a bad body never returns a
            // half-filled model.
            object = new JSONObject(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
            return buildErrorResult(errorId, responseText);
        }
        // When the body is not valid JSON, a failure result has already been returned above.
        result.setState(object.optBoolean("state"));
        result.setMessage(object.optString("message"));
        if (store.has("istop") && store.get("istop") != null && TextUtils.isDigitsOnly(store.get("istop").toString())) {
            result.index = Integer.parseInt(store.get("istop").toString());
        }
        return result;
    }

    protected CircleOrderModel buildErrorResult(int errorId, String responseText) {
        CircleOrderModel errRet = new CircleOrderModel();
        errRet.setState(false);
        errRet.setMessage(responseText);
        errRet.setCode(errorId);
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
