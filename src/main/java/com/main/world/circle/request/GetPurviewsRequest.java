/*
 * Fetches permissions in a circle from the "misc" controller by GET, optionally for a given uid,
 * and parses them into a CirclePermissionModel whose power-list key is that uid. Failures carry
 * the class's purviewType as their code.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CirclePermissionModel;

import org.json.JSONException;

public class GetPurviewsRequest extends CircleRequest {
    /**
     * Public and non-final, so changing it alters the code on every later failure result.
     */
    public static int purviewType = 41223;
    public GetPurviewsRequest(Context context, String gid, String uid) {
        super(context);
        store.put("m", "get_purviews");
        store.put("c", "misc");
        store.put("gid", gid);

        // A null or empty uid is omitted, which later makes the power-list key an empty string.
        if (!TextUtils.isEmpty(uid))
            store.put("uid", uid);

    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected CirclePermissionModel parseBody(int errorCode, String s) {
        CirclePermissionModel model = null;
        // The model exists before parse runs, so a JSONException returns a partly filled model
        // rather than null.
        try {
            model = new CirclePermissionModel();
            // The key is set before parse runs; with no uid in the store it is the empty string.
            model.setPowerListKey(store.contains("uid") ? store.get("uid").toString() : "");
            model.parse(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    protected CirclePermissionModel buildErrorResult(int errorCode, String errorMessage) {
        CirclePermissionModel error = new CirclePermissionModel();
        error.setState(false);
        error.setMessage(errorMessage);
        // The errorCode argument is not used.
        error.setErrorCode(purviewType);
        return error;
    }

    @Override
    protected CirclePermissionModel errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected CirclePermissionModel parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
