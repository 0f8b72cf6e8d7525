/*
 * Handles the response of the v1 mobile-binding request. The JSON body is turned into an
 * OperationResult and passed to the dispatcher under code 10. A body that cannot be parsed sends
 * createErrorResult under 11, and a transport failure passes the raw error string under 12.
 */
package com.main.partner.user.register.bind;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.partner.user.user.task.BaseUserTask;
import com.main.world.circle.model.OperationResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class MobileBindCallback extends BaseUserTask {

    public MobileBindCallback(RequestParams params, Context context, ResultCallback resultCallback) {
        super(params, context, resultCallback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
 
        try {
            OperationResult result = new OperationResult();
            JSONObject json = new JSONObject(content);
            // A missing "state" key counts as false.
            if (json.optBoolean("state")) {
                result.setState(true);
            } else {
                result.setState(false);
                // Falls back to "error" when the server gives no message; a missing code becomes 0
                // through optInt.
                result.setError(json.optString("error", "error"));
                result.setCode(json.optInt("code"));
            }
            dispatcher.dispalyResult(10, result);
        } catch (Exception e) {
            // A JSONException from a malformed body lands here.
            e.printStackTrace();
            dispatcher.dispalyResult(11, createErrorResult());
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        dispatcher.dispalyResult(12, error);
    }

    @Override
    public String getBaseUrl() {
        // The path comes from the user_mobile string resource under the v1 API base.
        return ApiUrls.getInstance().apiV1Url(new int[]{R.string.user_mobile});
    }
}
