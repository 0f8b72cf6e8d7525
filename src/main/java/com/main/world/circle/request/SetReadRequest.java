/*
 * Marks notices as read by POST, using a type and an optional notice id, and wraps the reply in a
 * SimpleResponse. No JSONException is caught here, because parseJson is called directly.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.SimpleResponse;

public class SetReadRequest extends CircleRequest {

    public SetReadRequest(Context context, int type, String nid) {
        super(context);

        store.put("m", "set_read");
        store.put("type", type);
        // A null or empty nid is left out, so only the type is sent.
        if (!TextUtils.isEmpty(nid)) {
            store.put("nid", nid);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected SimpleResponse parseBody(int errorCode, String s) {
        SimpleResponse model = new SimpleResponse();
        model.parseJson(s);
        return model;
    }

    protected SimpleResponse buildErrorResult(int errorCode, String errorMessage) {
        SimpleResponse error = new SimpleResponse();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setErrorCode(errorCode);
        return error;
    }

    /**
     * The error text is parsed as a body through parseJson.
     */
    @Override
    protected SimpleResponse errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected SimpleResponse parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }
}
