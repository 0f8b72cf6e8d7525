/*
 * Sends a POST that updates a circle card for a group, optionally carrying an istop flag, and
 * turns the reply into a CircleOrderModel. The constructor fills the shared store with the call's
 * parameters, and parseCardUpdateResult later reads istop back from that same store to set the
 * result's index, so the index reported is the flag that was sent. Transport failures and bodies
 * that are not JSON both end in buildErrorResult, which sets state false and keeps the raw text
 * and the error id.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CardUpdateRequest extends CircleRequest {

    public CardUpdateRequest(Context context, String gid, int istop) {
        super(context);
        store.put("c", "misc");
        store.put("m", "update_card");
        store.put("gid", gid);
        // Only 0 and 1 are sent; any other value, such as 2 or -1, leaves istop out of the
        // request, and result.index is then never set.
        if (istop == 0 || istop == 1) {
            store.put("istop", String.valueOf(istop));
        }
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseCardUpdateResult(errorId, message);
    }


    protected CircleOrderModel parseCardUpdateResult(int errorId, String responseText) {
        CircleOrderModel result = new CircleOrderModel();
        JSONObject object = null;
        try {
            object = new JSONObject(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
            return buildErrorResult(errorId, responseText);
        }
        // A body that is not valid JSON has already returned an error result above.
        result.setState(object.optBoolean("state"));
        result.setMessage(object.optString("message"));
        // The flag comes from the store, not the response: with istop 1 the store holds "1",
        // isDigitsOnly passes and index becomes 1.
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
